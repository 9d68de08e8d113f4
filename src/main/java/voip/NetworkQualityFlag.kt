package voip

import sysparams.SystemParameterRepository

/**
 * Класс/сервис, отвечающий за флаг, нужно ли проверять качество сети
 * при звонке по voip
 */
class NetworkQualityFlag(
    private val getSystemParameter: SystemParameterRepository
) {

    /**
     * True only for the exact text "1"; a missing parameter, a null value, "true" or " 1" all give
     * false.
     */
    fun isNeedToCheck(): Boolean = getSystemParameter.getByName("needCheckNetworkQuality")?.value == "1"

}
