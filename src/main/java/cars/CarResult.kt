package cars

/** Outcome of selecting or removing a car: the server's message (empty when it sent none). */
public class CarResult(errorMessage: String) {
  public val message: String = errorMessage
}
