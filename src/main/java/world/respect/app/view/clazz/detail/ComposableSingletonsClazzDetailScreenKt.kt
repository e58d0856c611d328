/*
 * Holds prebuilt composable content for the class detail screen: plain labels, section headings
 * and icons, each reading a localized string from Res when it composes. Each value is a
 * no-argument composable lambda that a caller can place as slot content. None reads state of its
 * own, so what it draws depends only on the current string resources.
 */
package world.respect.app.view.clazz.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import world.respect.shared.generated.resources.Res
import world.respect.shared.generated.resources.add_student
import world.respect.shared.generated.resources.add_teacher
import world.respect.shared.generated.resources.description
import world.respect.shared.generated.resources.manage_enrollments
import world.respect.shared.generated.resources.more_options
import world.respect.shared.generated.resources.remove_from_class
import world.respect.shared.generated.resources.students
import world.respect.shared.generated.resources.teachers

/**
 * Because this is an object, all of these values are built together the first time any one of them
 * is accessed, and the same instances are shared after that.
 */
internal object ComposableSingletonsClazzDetailScreenKt {

    /**
     * Each value is created once and shared, so every use reuses the same composable lambda
     * instance. The first argument is a fixed key that must stay unique within this object. The
     * false argument means the lambda is not tracked, so it is never recomposed on its own.
     */
    internal val descriptionText = composableLambdaInstance(
        683135312,
        false,
        @Composable {
            Text(stringResource(Res.string.description))
        }
    )

    internal val teachersHeading = composableLambdaInstance(
        70968584,
        false,
        @Composable {
            // The 24dp top padding sets the heading apart from whatever sits above it;
            // studentsHeading uses the same spacing.
            Text(
                text = stringResource(Res.string.teachers),
                modifier = Modifier.padding(top = 24.dp)
            )
        }
    )

    internal val addTeacherText = composableLambdaInstance(
        1439266686,
        false,
        @Composable {
            Text(stringResource(Res.string.add_teacher))
        }
    )

    internal val addTeacherIcon = composableLambdaInstance(
        -1398456446,
        false,
        @Composable {
            // The modifier order matters: size fixes the outer box at 40dp, then padding insets
            // 8dp on each side, leaving a 24dp area for the glyph (40 - 2 × 8 = 24). Swapping the
            // two calls would change the result.
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = stringResource(Res.string.add_teacher),
                modifier = Modifier.size(40.dp).padding(8.dp)
            )
        }
    )

    internal val studentsHeading = composableLambdaInstance(
        1296634377,
        false,
        @Composable {
            Text(
                text = stringResource(Res.string.students),
                modifier = Modifier.padding(top = 24.dp)
            )
        }
    )

    internal val addStudentText = composableLambdaInstance(
        -1630034817,
        false,
        @Composable {
            Text(stringResource(Res.string.add_student))
        }
    )

    internal val addStudentIcon = composableLambdaInstance(
        -172790653,
        false,
        @Composable {
            // This mirrors addTeacherIcon: the same 40dp box with an 8dp inset, but it uses the
            // add_student string for its accessibility label.
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = stringResource(Res.string.add_student),
                modifier = Modifier.size(40.dp).padding(8.dp)
            )
        }
    )

    internal val moreOptionsIcon = composableLambdaInstance(
        838836704,
        false,
        @Composable {
            // Icons.Default refers to the same set as Icons.Filled. With no size modifier, this
            // icon uses Icon's default size and so draws smaller than the 40dp add icons.
            Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = stringResource(Res.string.more_options)
            )
        }
    )

    internal val removeFromClassText = composableLambdaInstance(
        184786647,
        false,
        @Composable {
            // Only the label is supplied here, so any styling or click handling comes from the
            // composable that places it.
            Text(
                stringResource(Res.string.remove_from_class)
            )
        }
    )

    internal val manageEnrollmentsText = composableLambdaInstance(
        -579556352,
        false,
        @Composable {
            Text(stringResource(Res.string.manage_enrollments))
        }
    )

}
