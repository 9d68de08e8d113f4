package app.car.model

import app.car.model.DriverFullInfo.SubInfo.SubInfoType.PromocodeType
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DriverFullInfoDtoTest {

    private val response = """
        {"PersonalInfo": {"FirstName": "Ann", "SecondName": null},
         "Info": [{"Title": "Promo", "Type": "DRIVER_PROMOCODE_1", "Value": "ABC"}],
         "Autos": [{"CurrentAuto": 1, "AutoName": "Lada", "Id": 7, "CatId": 1, "Color": "white",
                    "ColorCode": "#FFFFFF", "Year": 2015, "Mark": "Vesta", "Number": "A123", "WithoutSubtitle": 1}],
         "Orgs": [{"Id": 3, "Name": "Taxi", "Balance": null, "Account": null, "AddFunds": 1, "Description": null,
                   "AdditionalInfo": [{"Id": "1", "Type": "DRIVER_REFUND", "Value": null, "Title": "Refund", "Subtitle": null}],
                   "Autos": [{"Id": 7, "StatusName": "On line", "StatusCode": "Active", "DriverAutoBundle": 70}]}]}
    """

    @Test
    fun organizationCarsTakeTheirDetailsFromTheDriversCarList() {
        val info = Json.decodeFromString<DriverFullInfoDto>(response).toDomain()

        // The null second name becomes an empty string.
        assertEquals(DriverFullInfo.PersonalInfo("Ann", ""), info.personalInfo)
        // The info type DRIVER_PROMOCODE_1 maps to a driver promocode holding the value ABC.
        assertEquals(PromocodeType(PromocodeType.PromocodeKind.DriverKind, "ABC"), info.subInfoList.single().type)
        val organization = info.organizations.single()
        // A null account and a null balance give Account(-1, "0").
        assertEquals(Account(-1, "0"), organization.account)
        assertTrue(organization.addFundsAvailable)
        // The type DRIVER_REFUND marks the organization's info item as a refund.
        assertTrue(organization.subInfoList.single().isRefund())
        val car = organization.cars.single()
        assertEquals(listOf("Lada", "A123", "Vesta"), listOf(car.car.name, car.car.number, car.car.mark))
        // Status code Active maps to ActiveStatus, which is what hasActiveCar then finds.
        assertEquals(CarStatus.CarStatusType.ActiveStatus, car.status.code)
        assertEquals(70L, car.driverBundleId)
        assertFalse(car.canShowFullInfo)
        assertTrue(car.canEdit)
        assertTrue(organization.cars.hasActiveCar())
    }
}
