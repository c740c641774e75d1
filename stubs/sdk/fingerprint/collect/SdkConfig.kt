// Stand-in for the fingerprint collector's bindings (not in this source tree): the instances the
// SDK's features resolve by class; a class must be bound before it is resolved.
package fingerprint.collect

class SdkConfig(private val bindings: Map<Class<*>, Any>) {

    fun ensureBound(bindingClass: Class<*>) {
        check(bindingClass in bindings) { "No binding for ${bindingClass.name}" }
    }

    fun get(bindingClass: Class<*>): Any? = bindings[bindingClass]
}
