/*
 * Pairs the fetched car list with the link for adding a car.
 */
package cars

public data class CarsInfo(

  public val cars: List<Car>,
  public val linkToAddCar: String,
)
