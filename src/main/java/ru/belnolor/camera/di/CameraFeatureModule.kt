/*
 * Builds a Koin module for the camera feature's navigation and presentation bindings. The activity
 * arrives as a lambda and is passed on to the router declaration without being invoked here.
 */
package ru.belnolor.camera.di

import android.app.Activity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.camera.di.dependencies.NavigationDependencies
import ru.belnolor.camera.di.dependencies.PresentationDependencies

object CameraFeatureModule {

	fun createModule(activity: () -> Activity): Module {
		return module {
			declareFeatureDefinitions(activity, this)
		}
	}

	private fun declareFeatureDefinitions(activity: () -> Activity, module: Module) {
		NavigationDependencies.declareCameraRouter(module, activity)
		PresentationDependencies.declarePresentation(module)
	}

}
