/*
 * Lists five database lifecycle stages as constants: configure, create, upgrade, downgrade and
 * open.
 */
package sqlite;

public enum DbLifecycleEvent {
  ON_CONFIGURE,
  ON_CREATE,
  ON_UPGRADE,
  ON_DOWNGRADE,
  ON_OPEN
}
