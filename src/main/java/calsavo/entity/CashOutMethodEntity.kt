/*
 * Holds a cash-out method's name, optional image and button name, and its instructions.
 */
package calsavo.entity

import app.instructions2.InstructionList

data class CashOutMethodEntity(
    val name: String,
    val topImageUrl: String?,
    val instructionList: InstructionList,
    val buttonName: String?,
)
