/*
 * Immutable value for one car, built by CarRemoteRepository from the remote car list.
 */
package cars

public data class Car(

  public val id: String,

  public val name: String,

  public val isSelected: Boolean,

  public val canRemove: Boolean,
)
