package app.navigation8

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object FragmentDestinationResolver : DestinationResolver {

    /**
     * Climbs parent fragments to the first one with a registered resolver. When no parent is left,
     * it falls back to the activity's factory, then to the app component.
     */
    override fun resolve(destination: Fragment): Destination {
        val builder = FragmentDestination.builder()
        val fragmentScreens = ScreenRegistry.instance.fragmentScreens
        var parent = destination.parentFragment
        var controller: Any? = null
        while (true) {
            if (parent == null) {
                //находим фабрику активити
                val activity = destination.requireActivity()
                val factory = ScreenRegistry.instance.activityScreens[activity.javaClass] as DestinationFactory?
                //создаем экран через активити
                controller = factory?.resolve(activity) as? IgnoreController
                    //если не получилось создать экран через активити, создаем через компоненты приложения
                    ?: ComponentLookup.getComponent(destination.requireContext())
                break
            }
            val resolver = fragmentScreens[parent.javaClass] as DestinationResolver?
            if (resolver == null) {
                //если не получилось, на следующей итерации ищем уже в родителе
                parent = parent.parentFragment
                continue
            }
            controller = resolver.resolve(parent)
            //если получилось, обрываем поиск в родителях и идем наверх
            if (controller == null || controller is IgnoreController) break
            //если не получилось, на следующей итерации ищем уже в родителе
            parent = parent.parentFragment
        }
        //добавляем контроллер в конфигурацию
        return builder.controller(controller as IgnoreController?).build()
    }
}
