/*
 * Groups call methods under a title; joinedTypeNames gives for example "SipCall,dtmf,DirectCall".
 */
package app.content

class CallMethodSection(val title: String, val methods: List<CallMethod>) {
  fun joinedTypeNames(): String = methods.joinToString(",") { it.type.toString() }
}
