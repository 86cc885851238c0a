/*
 * Holds a map whose type is picked by kind, and files Room migrations in it. addMigrations keys
 * each migration first by its start version, then by its end version in a TreeMap, so the end
 * versions under one start stay sorted. A second migration with the same start and end replaces
 * the first after a warning is logged.
 */
package app.viewmodel

import android.util.Log
import androidx.room.migration.Migration
import io.sentry.DataCategory
import io.sentry.clientreport.ClientReportKey
import io.sentry.clientreport.DiscardReason
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class MigrationContainer(kind: Int) {
  /**
   * Kind 1 and any unknown kind keep insertion order, while kind 2 has no set order.
   */
  val migrations: MutableMap<Any, Any?> = when (kind) {
    1 -> {
      LinkedHashMap()
    }
    2 -> {
      HashMap()
    }
    3 -> {
      // One zeroed counter for every discard reason and data category pair
      val map = ConcurrentHashMap<Any, Any?>()
      for (reason in DiscardReason.values()) {
        for (category in DataCategory.values()) {
          map[ClientReportKey(reason.reason, category.category)] = AtomicLong(0L)
        }
      }
      Collections.unmodifiableMap(map)
    }
    else -> {
      LinkedHashMap()
    }
  }

  fun addMigrations(vararg migrations: Migration) {
    for (migration in migrations) {
      val migrationStart = migration.startVersion
      var map = this.migrations[migrationStart] as TreeMap<Int, Migration?>?
      if (map == null) {
        map = TreeMap()
        this.migrations[migrationStart] = map
      }
      val migrationEnd = migration.endVersion
      if (map.containsKey(migrationEnd)) {
        Log.w(
          "ROOM",
          "Overriding migration ${map[migrationEnd]} with $migration"
        )
      }
      map[migrationEnd] = migration
    }
  }
}
