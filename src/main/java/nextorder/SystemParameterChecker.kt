package nextorder

import app.memory.SystemParameterSource

class SystemParameterChecker(
	private val getSystemParameter: SystemParameterSource
) {

	/**
	 * Проверяет активное значение для параметра «fullInfoForOrderByChain»
	 *
	 *  @return «true» — параметр включен, «false» — параметр отключен.
	 */
	fun isFullInfoForOrderByChainEnabled(): Boolean {
		// A missing parameter, or any value other than exactly "1", counts as disabled.
		return getSystemParameter.getParameter("fullInfoForOrderByChain")?.value == "1"
	}
}
