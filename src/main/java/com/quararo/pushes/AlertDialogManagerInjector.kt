/*
 * Gives injection code one static setter for each dependency of an AlertDialogManager, so the
 * dependencies can be set after the instance already exists. Each setter writes its argument
 * straight into a field of the instance, so those fields cannot be private. Nothing is checked or
 * copied, and calling a setter again replaces the earlier value. Three dependencies arrive as
 * dagger Lazy wrappers, which build their object only when get() is first called.
 */
package com.quararo.pushes

import com.priravik.driver.feature.notifications.PushNotificationBuilder
import dagger.Lazy
import app.peltedor.PelteDorPushHandler as PelteDor
import app.push.PushMessageInteractor as MessagesInteractor
import featureflags.PelteDorFlag
import app.driver2.DriverController
import app.notifications.offer.DialogStrategyResolver
import app.push2.VoiceMessagePlayer

/** Sets the injected dependencies of an [AlertDialogManager]. */
abstract class AlertDialogManagerInjector {
    /**
     * Because of JvmStatic, Java callers reach these as static methods on
     * AlertDialogManagerInjector rather than through Companion.
     */
    companion object {
        @JvmStatic
        fun setApplicationHolder(instance: AlertDialogManager, applicationHolder: DriverController) {
            instance.applicationHolder = applicationHolder
        }
        @JvmStatic
        fun setDialogStrategyFactory(instance: AlertDialogManager, dialogStrategyFactory: DialogStrategyResolver) {
            instance.dialogStrategyFactory = dialogStrategyFactory
        }
        /**
         * Only the Lazy wrapper is stored, so the flag object is not built here.
         */
        @JvmStatic
        fun setPelteDorFlagLazy(instance: AlertDialogManager, pelteDorFlagLazy: Lazy<PelteDorFlag>) {
            instance.pelteDorFlagLazy = pelteDorFlagLazy
        }
        /**
         * The field keeps the name setPelteDorLazy, like the parameter, even though it holds a
         * Lazy handle.
         */
        @JvmStatic
        fun setPelteDorLazy(instance: AlertDialogManager, setPelteDorLazy: Lazy<PelteDor>) {
            instance.setPelteDorLazy = setPelteDorLazy
        }
        @JvmStatic
        fun setMessagesInteractorLazy(instance: AlertDialogManager, messagesInteractorLazy: Lazy<MessagesInteractor>) {
            instance.messagesInteractorLazy = messagesInteractorLazy
        }
        @JvmStatic
        fun setNotificationManager(instance: AlertDialogManager, notificationManager: PushNotificationBuilder) {
            instance.notificationManager = notificationManager
        }
        @JvmStatic
        fun setPushMessageDecoratorFactory(instance: AlertDialogManager, pushMessageDecoratorFactory: PushMessageDecorator.Factory) {
            instance.pushMessageDecoratorFactory = pushMessageDecoratorFactory
        }
        @JvmStatic
        fun setPushSoundController(instance: AlertDialogManager, pushSoundController: VoiceMessagePlayer) {
            instance.pushSoundController = pushSoundController
        }
    }
}
