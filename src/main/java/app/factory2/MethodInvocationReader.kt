/*
 * Returns the recorded invocations from the shared repository. It gives an empty list instead of
 * null when nothing is stored or after a clear.
 */
package app.factory2

class MethodInvocationReader(
    private val memoryRepository: MethodInvocationRepository,
) {

    // ---------------------------------------------------------------------------------------------
    // Public
    // ---------------------------------------------------------------------------------------------

    fun getInvocations(): List<MethodInvoke> {
        return memoryRepository.get() ?: emptyList()
    }

}
