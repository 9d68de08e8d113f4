package app.car.model

import app.model.Car
import app.model.Color
import app.model.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DriverFullInfoDto(
  @SerialName("PersonalInfo")
  val personalInfo: PersonalInfoDto,
  @SerialName("Info")
  val subInfoList: List<SubInfoDto>?,
  @SerialName("Autos")
  val cars: List<CarDto>?,
  @SerialName("Orgs")
  val organizations: List<OrganizationFullInfoDto>?,
) {

  fun toDomain(): DriverFullInfo {
    val driverFullInfoPersonalInfo = DriverFullInfo.PersonalInfo(
      firstName = personalInfo.firstName.orEmpty(),
      lastName = personalInfo.lastName.orEmpty()
    )
    // Null lists become empty lists, so the domain model holds no null collections here.
    val driverFullInfoCars = cars?.map { it.toCarModel() }.orEmpty()
    val driverFullInfoSubInfos = subInfoList?.map { it.toDisplayItem() }.orEmpty()

    // Must run after the cars mapping, because organization cars look up their details in
    // driverFullInfoCars by id.
    val driverFullInfoOrganizations = organizations?.map { it.toDomainOrganization(driverFullInfoCars) }.orEmpty()

    return DriverFullInfo(
      personalInfo = driverFullInfoPersonalInfo,
      subInfoList = driverFullInfoSubInfos,
      cars = driverFullInfoCars,
      organizations = driverFullInfoOrganizations
    )
  }

  /**
   * A missing id or accountId becomes -1, and a missing balance becomes "0". Adding funds is
   * available only when addFunds is exactly 1. Type matching is case-sensitive, and unknown types
   * fall back to Action.
   */
  fun OrganizationFullInfoDto.toDomainOrganization(domainCars: List<Car>) = OrganizationFullInfo(
    id = id ?: -1L,
    name = name.orEmpty(),
    description = description,
    account = Account(
      id = accountId ?: -1L,
      balance = balance ?: "0"
    ),
    cars = Cars(carInOrganization?.map { it.toDomainCar(domainCars) }.orEmpty()),
    subInfoList = subInfoList?.map { subInfo ->
      OrganizationSubInfo(
        type = when (subInfo.type) {
          "ACCOUNT_NUMBER" -> OrganizationSubInfo.SubInfoType.AccountNumber
          "DRIVER_REFUND" -> OrganizationSubInfo.SubInfoType.Refund
          "driver_callsign" -> OrganizationSubInfo.SubInfoType.Callsign
          else -> OrganizationSubInfo.SubInfoType.Action
        },
        subTitle = subInfo.subTitle.orEmpty(),
        title = subInfo.title.orEmpty(),
        link = subInfo.value?.let {
          // The link type comes from the raw sub-info type, or OUTSIDE_LINK when that is null; no
          // link is built when value is null.
          Link(
            it,
            Link.LinkType.LinkTypeFactory.fromValue(subInfo.type ?: "OUTSIDE_LINK")
          )
        }
      )
    }.orEmpty(),
    addFundsAvailable = addFunds == 1
  )

  fun CarInOrganizationDto.toDomainCar(
    domainCars: List<Car>
  ): CarInOrganization {
    // A null status, or any value not listed here, maps to FreeRideStatus.
    val carStatusType = when (status) {
      CarInOrganizationDto.Status.ACTIVE -> CarStatus.CarStatusType.ActiveStatus
      CarInOrganizationDto.Status.IN_WORK -> CarStatus.CarStatusType.InWorkStatus
      CarInOrganizationDto.Status.BLOCKED -> CarStatus.CarStatusType.BlockedStatus
      else -> CarStatus.CarStatusType.FreeRideStatus
    }
    // An id with no match still yields a car, with empty text, year 0 and a grey default color.
    val foundDomainCar = domainCars.find { it.id == id }
    // Searches the raw DTO list rather than the mapped cars, because withoutSubtitle is read from
    // the DTO.
    val foundDtoCar = this@DriverFullInfoDto.cars?.find { it.id == id }
    val car = Car(
      id = id ?: 0L,
      name = foundDomainCar?.name.orEmpty(),
      number = foundDomainCar?.number.orEmpty(),
      mark = foundDomainCar?.mark.orEmpty(),
      year = foundDomainCar?.year ?: 0,
      color = foundDomainCar?.color ?: Color("#747474", ""),
      isCurrent = foundDomainCar?.isCurrent ?: false
    )
    // canShowFullInfo is false only when the matching car DTO has withoutSubtitle equal to 1, so
    // no match means true. canEdit is true when missing, and otherwise only when it equals 0; for
    // example, 1 gives false.
    return CarInOrganization(
      car = car,
      status = CarStatus(
        code = carStatusType,
        name = name.orEmpty(),
        color = Color(color ?: "#898989")
      ),
      driverBundleId = driverBundleId ?: 0L,
      canShowFullInfo = foundDtoCar?.withoutSubtitle != 1,
      canEdit = canEdit?.let { it == 0 }  ?: true
    )
  }

}
