/*
 * Appends one MethodInvoke, with its name and optional parameters, to the log kept in the shared
 * repository.
 */
package app.factory2

class MethodInvocationRecorder(
    private val memoryRepository: MethodInvocationRepository,
) {

    // ---------------------------------------------------------------------------------------------
    // Public
    // ---------------------------------------------------------------------------------------------

    fun record(name: String, params: Map<String, Any?> = emptyMap()) {
        val invoke = MethodInvoke(name, params)
        // Copies the stored list into a new mutable list, or starts an empty one if the entry is
        // null, and then writes the whole list back.
        val invocations = memoryRepository.get()?.toMutableList() ?: mutableListOf()
        invocations.add(invoke)
        memoryRepository.setInvocations(invocations)
    }

}
