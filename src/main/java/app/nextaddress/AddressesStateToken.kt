package app.nextaddress

import com.google.gson.reflect.TypeToken
import com.priravik.remote.dto.nextaddress.AddressesState

// Gson type token for deserializing AddressesState.
class AddressesStateToken : TypeToken<AddressesState>()
