/*
 * Registers providers for the device linker, its command and the copy routine. The linker and the
 * routine are bound under Unit, and the command under its own key among other commands. Each
 * factory takes its dependencies from the resolver when it runs.
 */
package linking

import app.commands.Command
import binding.BindingKind
import com.allevan.thuzi.registration.commands.DeviceLinkingCommand
import com.allevan.thuzi.registration.copyroutine.ConcreteCopyRoutine
import kotlinx.coroutines.CoroutineScope
import modules.FeatureModule
import registry.FeatureRegistrar
import resolution.FeatureResolver
import routine.CopyRoutine
import storage.projectStorage

/** Thuzi registration: device linking (the DeviceLinker and its command, bound under its key) and the attendee import. */
class ThuziRegistrationModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        // The first two arguments are resolved by the types DeviceLinker's constructor asks for:
        // the HTTP client and the Json.
        registrar.bind(DeviceLinker::class, BindingKind.PROVIDER, Unit) { resolver, _ ->
            DeviceLinker(resolver.get(), resolver.get(), projectStorage(resolver), resolver.logger)
        }
        registrar.bind(Command::class, BindingKind.PROVIDER, DeviceLinkingCommand.KEY) { resolver, _ ->
            DeviceLinkingCommand(resolver.get(), resolver.get<CoroutineScope>())
        }
        registrar.bind(CopyRoutine::class, BindingKind.PROVIDER, Unit) { resolver, _ ->
            ConcreteCopyRoutine(resolver.get(), resolver.get(), resolver.get(), resolver.get())
        }
    }

    /**
     * Nothing to do here, since every binding is made in register.
     */
    override fun bindResolver(resolver: FeatureResolver) {}
}
