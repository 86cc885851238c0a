/*
 * Creates ViewModels from a fixed list of initializers. The overload taking a Class and extras
 * runs the first initializer whose class equals the requested one. The KClass overload goes
 * through ViewModelCreation, and the overload without extras hands off to
 * ViewModelCreation.throwCreateUnsupported.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import kotlin.reflect.KClass
import unnamed.ViewModelCreation

class ViewModelFactory(
  vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(
    modelClass: KClass<T>,
    extras: CreationExtras
  ): T {
    return ViewModelCreation.createViewModelFromKClass(this, modelClass, extras)
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return ViewModelCreation.throwCreateUnsupported(modelClass)
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    val kClass = modelClass.kotlin
    // With no matching initializer, an IllegalArgumentException naming the class is thrown.
    return initializers.firstOrNull { it.clazz == kClass }?.initializer?.invoke(extras) as T?
      ?: throw IllegalArgumentException("No initializer set for given class " +
        kClass.qualifiedName)
  }
}
