package api.remote

import Fl.a_2
import Fl.f_2
import Fl.o_2

import com.priravik.remote.dto.systemnotification.SystemNotificationListBody
import com.priravik.remote.dto.systemnotification.SystemNotificationsDto

import app.dto.BaseResponse

interface SystemNotificationApi {

    /**
     * Reads the list from api/v1/problems; setSystemNotifications posts a whole list back.
     */
    @f_2("api/v1/problems")
    suspend fun getSystemNotifications(): SystemNotificationsDto

    @o_2("api/v1/problems/set")
    suspend fun setSystemNotifications(
        @a_2 body: SystemNotificationListBody
    ): BaseResponse
}
