/*
 * Stand-in for Realm Java (io.realm), the object database the app keeps its records in. The
 * served library is an Android-only AAR (native core, Gradle bytecode transform) that can't run
 * on the JVM. It holds only the members the app calls. Each Realm is one JSON file (Gson) in the
 * app's files folder, named by its configuration:
 *   {"schemaVersion": 1, "classes": {"RecordEntity": [{"id": "...", "name": "...", ...}]}}
 * Reads outside a transaction read the file again; a transaction's writes are saved when it
 * commits. Opening a file whose schemaVersion is older than the configured one runs the
 * configuration's migration over it (a DynamicRealm in a transaction). See README.
 */
package io.realm

import android.content.Context
import android.os.Looper
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import io.realm.annotations.PrimaryKey
import java.io.File

private val gson = GsonBuilder().serializeNulls().create()

class RealmConfiguration private constructor(
    internal val file: File,
    internal val schemaVersion: Long,
    internal val migration: RealmMigration?,
    internal val allowWritesOnUiThread: Boolean
) {
    class Builder {
        private val dir = checkNotNull(Realm.filesDir) { "Call Realm.init(Context) first" }
        private var name = "default.realm"
        private var schemaVersion = 0L
        private var migration: RealmMigration? = null
        private var allowWritesOnUiThread = false

        fun name(name: String) = apply { this.name = name }
        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }
        fun migration(migration: RealmMigration) = apply { this.migration = migration }
        fun allowWritesOnUiThread(allow: Boolean) = apply { allowWritesOnUiThread = allow }
        fun build() = RealmConfiguration(File(dir, name), schemaVersion, migration, allowWritesOnUiThread)
    }
}

fun interface RealmMigration {
    fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long)
}

enum class FieldAttribute { REQUIRED }

abstract class BaseRealm internal constructor(internal val configuration: RealmConfiguration) {
    /** Class name -> its stored objects, as read from the file (or being written). */
    internal var classes = JsonObject()
    private var inTransaction = false
    private var closed = false

    /** Reads the file; returns its schema version. */
    internal fun read(): Long {
        val stored = JsonParser.parseString(configuration.file.readText()).asJsonObject
        classes = stored.getAsJsonObject("classes")
        return stored["schemaVersion"].asLong
    }

    internal fun rows(className: String): JsonArray {
        check(!closed) { "This Realm instance has already been closed" }
        if (!inTransaction) read()
        return classes.getAsJsonArray(className) ?: JsonArray()
    }

    internal fun checkInTransaction() =
        check(inTransaction) { "Cannot modify managed objects outside of a write transaction." }

    internal fun writableRows(className: String): JsonArray {
        checkInTransaction()
        return classes.getAsJsonArray(className) ?: JsonArray().also { classes.add(className, it) }
    }

    /** Starts a transaction; returns the stored schema version (a new file takes the configured one). */
    internal fun begin(): Long {
        check(!closed) { "This Realm instance has already been closed" }
        val version = if (configuration.file.exists()) read() else configuration.schemaVersion
        inTransaction = true
        return version
    }

    val isInTransaction: Boolean
        get() = inTransaction

    fun beginTransaction() {
        check(configuration.allowWritesOnUiThread || Looper.myLooper() != Looper.getMainLooper()) {
            "Running transactions on the UI thread has been disabled."
        }
        check(!inTransaction) { "The Realm is already in a write transaction." }
        begin()
    }

    fun commitTransaction() {
        check(inTransaction) { "Not in a transaction." }
        val stored = JsonObject()
        stored.addProperty("schemaVersion", configuration.schemaVersion)
        stored.add("classes", classes)
        configuration.file.writeText(gson.toJson(stored))
        inTransaction = false
    }

    /** Drops the transaction's changes: the objects are again those of the file (none without one). */
    fun cancelTransaction() {
        inTransaction = false
        if (configuration.file.exists()) read() else classes = JsonObject()
    }

    fun close() {
        closed = true
    }
}

class Realm private constructor(configuration: RealmConfiguration) : BaseRealm(configuration) {
    fun interface Transaction {
        fun execute(realm: Realm)
    }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> =
        RealmQuery(this, clazz.simpleName) { row -> gson.fromJson(row, clazz).also { it.realm = this } }

    /** Writes the object, replacing the stored one with the same primary key. */
    fun insertOrUpdate(obj: RealmObject) {
        val rows = writableRows(obj.javaClass.simpleName)
        val row = gson.toJsonTree(obj)
        val at = indexOf(rows, obj)
        if (at >= 0) rows.set(at, row) else rows.add(row)
    }

    internal fun delete(obj: RealmObject) {
        val rows = writableRows(obj.javaClass.simpleName)
        val at = indexOf(rows, obj)
        if (at >= 0) rows.remove(at)
    }

    private fun indexOf(rows: JsonArray, obj: RealmObject): Int {
        val row = gson.toJsonTree(obj).asJsonObject
        val key = generateSequence<Class<*>>(obj.javaClass) { it.superclass }
            .flatMap { it.declaredFields.asSequence() }
            .firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }?.name
        return rows.indexOfFirst { if (key == null) it == row else it.asJsonObject[key] == row[key] }
    }

    /** Unmanaged copies, which later writes don't change. */
    fun <E : RealmObject> copyFromRealm(objects: Iterable<E>): List<E> =
        objects.map { gson.fromJson(gson.toJsonTree(it), it.javaClass) }

    fun executeTransaction(transaction: Transaction) {
        beginTransaction()
        try {
            transaction.execute(this)
        } catch (e: Throwable) {
            cancelTransaction()
            throw e
        }
        commitTransaction()
    }

    companion object {
        internal var filesDir: File? = null
        private var defaultConfiguration: RealmConfiguration? = null

        fun init(context: Context) {
            filesDir = context.filesDir
        }

        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        fun getDefaultInstance(): Realm {
            val configuration = checkNotNull(defaultConfiguration) { "No default RealmConfiguration was set." }
            val realm = DynamicRealm(configuration)
            val version = realm.begin()
            require(version <= configuration.schemaVersion) {
                "Provided schema version ${configuration.schemaVersion} is less than last set version $version."
            }
            if (version < configuration.schemaVersion) {
                checkNotNull(configuration.migration) { "Migration is required (version $version)." }
                    .migrate(realm, version, configuration.schemaVersion)
            }
            // Creates the file, or saves the migrated objects under the configured version.
            realm.commitTransaction()
            return Realm(configuration)
        }
    }
}

class DynamicRealm internal constructor(configuration: RealmConfiguration) : BaseRealm(configuration) {
    val schema = RealmSchema(this)

    fun where(className: String): RealmQuery<DynamicRealmObject> =
        RealmQuery(this, className) { DynamicRealmObject(this, it) }
}

class RealmSchema internal constructor(private val realm: BaseRealm) {
    fun get(className: String): RealmObjectSchema? =
        if (realm.classes.has(className)) RealmObjectSchema(realm, className) else null
}

class RealmObjectSchema internal constructor(private val realm: BaseRealm, private val className: String) {
    /** Adds the field to every stored object: null, or for a required one the type's empty value. */
    fun addField(fieldName: String, fieldType: Class<*>, vararg attributes: FieldAttribute): RealmObjectSchema {
        val value: JsonElement = when {
            !fieldType.isPrimitive && FieldAttribute.REQUIRED !in attributes -> JsonNull.INSTANCE
            fieldType.kotlin.javaObjectType == Boolean::class.javaObjectType -> JsonPrimitive(false)
            fieldType == String::class.java -> JsonPrimitive("")
            else -> JsonPrimitive(0)
        }
        realm.writableRows(className).forEach { row ->
            if (!row.asJsonObject.has(fieldName)) row.asJsonObject.add(fieldName, value)
        }
        return this
    }
}

/** A stored object of a DynamicRealm, read and written by field name. */
class DynamicRealmObject internal constructor(private val realm: BaseRealm, private val row: JsonObject) {
    fun setString(fieldName: String, value: String?) = set(fieldName, value?.let(::JsonPrimitive) ?: JsonNull.INSTANCE)
    fun setBoolean(fieldName: String, value: Boolean) = set(fieldName, JsonPrimitive(value))

    private fun set(fieldName: String, value: JsonElement) {
        realm.checkInTransaction()
        row.add(fieldName, value)
    }
}

open class RealmObject {
    /** The Realm this object was read from; null for an unmanaged object. */
    @Transient
    internal var realm: Realm? = null

    fun deleteFromRealm() {
        checkNotNull(realm) { "This object is not managed by a Realm." }.delete(this)
    }
}

class RealmQuery<E> internal constructor(
    private val realm: BaseRealm,
    private val className: String,
    private val toObject: (JsonObject) -> E
) {
    private val conditions = mutableListOf<Pair<String, JsonElement>>()

    fun equalTo(fieldName: String, value: String): RealmQuery<E> = apply { conditions += fieldName to JsonPrimitive(value) }

    fun findAll(): RealmResults<E> = RealmResults(
        realm.rows(className).map { it.asJsonObject }
            .filter { row -> conditions.all { (field, value) -> row[field] == value } }
            .map(toObject)
    )

    fun findFirst(): E? = findAll().firstOrNull()
}

/** The objects a query found, as they were when it ran. */
class RealmResults<E> internal constructor(objects: List<E>) : List<E> by objects
