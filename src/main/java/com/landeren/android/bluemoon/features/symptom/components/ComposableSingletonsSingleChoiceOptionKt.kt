/*
 * Holds a preview composable that builds a sample bleeding-strength question from every
 * BleedingStrength entry, passing null as the third argument. It renders that question through
 * SingleChoiceOptionComponent with callbacks that ignore selections and cancels. The lambda is
 * stored once in a private property, and the getter hands out that same instance.
 */
package com.landeren.android.bluemoon.features.symptom.components

import androidx.compose.runtime.Composable
import com.landeren.android.bluemoon.R
import com.landeren.android.bluemoon.core.database.model.BleedingStrength
import com.landeren.android.bluemoon.features.symptom.screens.SingleChoiceOption

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming", "ktlint:standard:function-expression-body")
internal object `ComposableSingletons$SingleChoiceOptionKt` {
    //region Preview
    private var lambda_622250877: @Composable () -> Unit =
        {
            val testOption = SingleChoiceOption(
                question = R.string.how_heavy_is_the_bleeding,
                optionsEnum = BleedingStrength.entries,
                null
            )
            SingleChoiceOptionComponent(
                singleChoiceOption = testOption,
                onOptionSelect = { /* Do nothing */ },
                onCancel = { /* Do nothing */ }
            )
        }

    //endregion

    @JvmName("getLambda\$_622250877\$app_release")
    internal fun `getLambda$_622250877$app_release`(): @Composable () -> Unit = lambda_622250877
}
