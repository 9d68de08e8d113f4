/*
 * Empties the shared invocation log by storing null in the repository. Readers then get an empty
 * list.
 */
package app.factory2

class MethodInvocationClearer(
    private val memoryRepository: MethodInvocationRepository,
) {

    // ---------------------------------------------------------------------------------------------
    // Public
    // ---------------------------------------------------------------------------------------------

    fun clear() = memoryRepository.setInvocations(null)

}
