// Stand-in for the fingerprint collector's provider singleton and its default (not in this source
// tree), which ServiceLocator creates once.
package fingerprint.collect

interface Provider

class DefaultProvider : Provider
