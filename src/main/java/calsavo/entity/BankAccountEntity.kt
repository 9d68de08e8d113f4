/*
 * Holds a bank account's name, optional label and account info, and its instruction block.
 */
package calsavo.entity

import app.instructions2.InstructionBlock

class BankAccountEntity(
    val name: String,
    val label: String?,
    val accountInfo: AccountInfo?,
    val instructions: InstructionBlock,
) {
    data class AccountInfo(
        val id: String,
        val description: String,
    )
}
