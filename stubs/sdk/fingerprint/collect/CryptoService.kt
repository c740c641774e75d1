// Stand-in for the fingerprint collector's crypto service (not in this source tree): ServiceLocator
// makes one on the KeyHolder's keys and shares it.
package fingerprint.collect

interface CryptoService

class CryptoServiceImpl(val keys: KeyProvider) : CryptoService
