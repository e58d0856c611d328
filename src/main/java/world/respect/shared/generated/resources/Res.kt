/*
 * Provides StringResource and DrawableResource accessors for the Compose resources library. Each
 * string points at a byte range of one shared strings file, and each drawable names its own png.
 * The strings file is read once, when the first string is accessed, to build an index from key to
 * range. Each accessor is itself lazy, so a resource is built only when it is first used.
 */
package world.respect.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Written by hand in place of the accessors that Compose's resource generator writes (it runs only
 * under Gradle). Each string is the line `string|key|<base64 of the text>` of STRINGS_PATH, which
 * components-resources reads by its byte range.
 */
object Res {
    /**
     * Keys declared here and the extension properties below both go through cvrString, so every
     * key must have a line in the strings file.
     */
    object string {
        val apps: StringResource by lazy { cvrString("apps") }
        val bookmarks: StringResource by lazy { cvrString("bookmarks") }
    }

    object drawable
}

private const val RESOURCES_DIR = "composeResources/world.respect.shared.generated.resources"
private const val STRINGS_PATH = "$RESOURCES_DIR/values/strings.commonMain.cvr"

/** The byte offset and size of each key's line in the strings file. */
private val stringLines: Map<String, Pair<Long, Long>> by lazy {
    // Decoded as US-ASCII, so each char is one byte and char counts equal byte offsets. The !!
    // throws if the strings file is missing from the classpath.
    val text = Res::class.java.classLoader.getResourceAsStream(STRINGS_PATH)!!.use {
        it.readBytes().toString(Charsets.US_ASCII)
    }
    var offset = 0L
    // Each offset adds the previous line's length plus one for its newline: lines of 20 and 31
    // chars give the ranges (0, 20) and (21, 31). The key is the second '|' field; a line with no
    // '|' maps to "", and a repeated key keeps its last line.
    text.lines().associate { line ->
        (line.split('|').getOrElse(1) { "" } to (offset to line.length.toLong())).also {
            offset += line.length + 1
        }
    }
}

@OptIn(InternalResourceApi::class)
private fun cvrString(key: String): StringResource {
    // getValue throws NoSuchElementException for a key that has no line in the file.
    val (offset, size) = stringLines.getValue(key)
    // The only item has no qualifiers, so every locale reads the same line.
    return StringResource("string:$key", key, setOf(ResourceItem(setOf(), STRINGS_PATH, offset, size)))
}

/**
 * No byte range is computed here: the item names a whole png under the drawable folder and passes
 * -1 for offset and size.
 */
@OptIn(InternalResourceApi::class)
private fun drawableFile(name: String) = DrawableResource(
    "drawable:$name",
    setOf(ResourceItem(setOf(), "$RESOURCES_DIR/drawable/$name.png", -1, -1)),
)

/**
 * These extension properties work like the members of Res.string: each one is lazy and resolved
 * through the shared index.
 */
val Res.string.cancel: StringResource by lazy { cvrString("cancel") }
val Res.string.continue_using_fingerprint_or: StringResource by lazy { cvrString("continue_using_fingerprint_or") }
val Res.string.parents_only: StringResource by lazy { cvrString("parents_only") }
val Res.string.add_app: StringResource by lazy { cvrString("add_app") }
val Res.string.google_play: StringResource by lazy { cvrString("google_play") }
val Res.string.lessons: StringResource by lazy { cvrString("lessons") }
val Res.string.msg_see_bookmark: StringResource by lazy { cvrString("msg_see_bookmark") }
val Res.string.no_bookmark: StringResource by lazy { cvrString("no_bookmark") }
val Res.string.add_student: StringResource by lazy { cvrString("add_student") }
val Res.string.add_teacher: StringResource by lazy { cvrString("add_teacher") }
val Res.string.description: StringResource by lazy { cvrString("description") }
val Res.string.manage_enrollments: StringResource by lazy { cvrString("manage_enrollments") }
val Res.string.more_options: StringResource by lazy { cvrString("more_options") }
val Res.string.remove_from_class: StringResource by lazy { cvrString("remove_from_class") }
val Res.string.students: StringResource by lazy { cvrString("students") }
val Res.string.teachers: StringResource by lazy { cvrString("teachers") }
val Res.string.accounts: StringResource by lazy { cvrString("accounts") }
val Res.string.back: StringResource by lazy { cvrString("back") }
val Res.string.date_newest_first: StringResource by lazy { cvrString("date_newest_first") }
val Res.string.date_oldest_first: StringResource by lazy { cvrString("date_oldest_first") }

val Res.drawable.no_bookmark: DrawableResource by lazy { drawableFile("no_bookmark") }
