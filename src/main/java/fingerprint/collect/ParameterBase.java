/*
 * Empty abstract base type with no members.
 */
package fingerprint.collect;

public abstract class ParameterBase {
}
