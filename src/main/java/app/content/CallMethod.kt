/*
 * Describes one way to place a call; each type's toString gives the name, such as "SipCall" or
 * "dtmf", that CallMethodSection joins.
 */
package app.content

class CallMethod(val type: CallMethodType, val name: String, val code: String?, val description: String, val extra: String?) {
  sealed interface CallMethodType {
    object SipCallType : CallMethodType {
      override fun toString(): String = "SipCall"
    }

    object DtmfType : CallMethodType {
      override fun toString(): String = "dtmf"
    }

    object DirectCallType : CallMethodType {
      override fun toString(): String = "DirectCall"
    }
  }
}
