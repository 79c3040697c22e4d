/*
 * Stand-in for Realm's @PrimaryKey (see Realm.kt in the parent folder): marks the field that
 * insertOrUpdate and deleteFromRealm find a stored object by.
 */
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
