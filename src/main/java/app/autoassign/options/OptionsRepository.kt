package app.autoassign.options

import app.option.OptionFullInfo
import app.option.ResultMessage
import javax.inject.Inject
import orderoptions.ReceiptBody
import orderoptions.SetOrderOptionsBody

class OptionsRepository @Inject constructor(
    private val api: OptionsApi,
    private val optionFullInfoMapper: OptionDtoMapper,
    private val filterInvalidOptions: OptionsFilter
) {

    suspend fun loadOptions(
        orderId: Long,
        orderAction: String
    ): List<OptionFullInfo?> {
        val response = api.getOptionAction(orderId = orderId, orderAction = orderAction)
        val mappedList = response.options.map { optionFullInfoMapper.toDomain(it) }
        return filterInvalidOptions.removeEmptyOptions(mappedList)
    }

    suspend fun saveOptions(orderId: Long, options: List<OptionFullInfo>): ResultMessage {
        // All options go in one request body, in the order given.
        val body = SetOrderOptionsBody(options.map { optionFullInfoMapper.toDto(it) })
        val response = api.setOptions(orderId, body)
        return ResultMessage(response.message)
    }

    suspend fun submitReceipt(orderId: Long, receiptData: String): ResultMessage {
        val response = api.sendReceipt(orderId, ReceiptBody(receiptData))
        return ResultMessage(response.message)
    }
}
