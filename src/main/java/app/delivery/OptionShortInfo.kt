package app.delivery

import app.model.Link

/**
 * Only code and name are required; count is kept as text, not a number.
 */
data class OptionShortInfo(val code: OptionCode, val name: String, val description: String?, val iconLink: Link?, val count: String?) {
    /**
     * A when over OptionCode must also cover Unknown, the only case that carries data.
     */
    sealed interface OptionCode {
        data object Prikurit: OptionCode //Прикурить
        data object Givotnie: OptionCode //Перевозка животных
        data object Rebenok: OptionCode //Ребенок
        data object Bagag: OptionCode //Багаж
        data object Konder: OptionCode //Перевозка кондера
        data object Ogidanie: OptionCode //Режим ожидания
        data object Auction: OptionCode //Аукцион
        data object ClientDebt: OptionCode
        data object Cashback: OptionCode //Компенсация части поездки
        data object Dernut: OptionCode //Дернуть
        data object ProbegGorod: OptionCode //Пробег по городу
        data object ProbegMegGorod: OptionCode //Пробег по городу и области
        data object OrderTime: OptionCode //Время подачи авто
        data object Tips: OptionCode //Чаевые
        data object Change: OptionCode //Сдача
        data object ZoneSpecial: OptionCode //Особенность посадки
        data object DopUslugi: OptionCode //Дополнительные услуги
        data object Srochnost: OptionCode //Срочность
        data object Buksirovka: OptionCode //Буксировка
        data object ReqularClient: OptionCode
        data object VstrechaProv: OptionCode //Встреча проводника
        /**
         * Holds any code outside the fixed set, keeping its name as given.
         */
        data class Unknown(val name: String = "") : OptionCode
    }
}
