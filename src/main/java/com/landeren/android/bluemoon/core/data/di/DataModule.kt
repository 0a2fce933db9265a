/*
 * Tells Dagger which concrete repository class to supply whenever one of the four repository
 * interfaces is requested, so the rest of the app depends only on the interfaces. Each binding
 * maps an interface to its Offline implementation. Each implementation type must itself be
 * obtainable from the Dagger graph, for example through an injectable constructor.
 */
package com.landeren.android.bluemoon.core.data.di

import com.landeren.android.bluemoon.core.data.repository.BleedingRepository
import com.landeren.android.bluemoon.core.data.repository.OfflineBleedingRepository
import com.landeren.android.bluemoon.core.data.repository.OfflinePillRepository
import com.landeren.android.bluemoon.core.data.repository.OfflineSexRepository
import com.landeren.android.bluemoon.core.data.repository.OfflineUserDataRepository
import com.landeren.android.bluemoon.core.data.repository.PillRepository
import com.landeren.android.bluemoon.core.data.repository.SexRepository
import com.landeren.android.bluemoon.core.data.repository.UserDataRepository
import dagger.Binds
import dagger.Module

@Module
interface DataModule {

    /**
     * A Binds method only maps types, so changing the implementation means changing just its
     * parameter type.
     */
    @Binds
    fun bindsBleedingRepository(
        bleedingRepository: OfflineBleedingRepository
    ): BleedingRepository

    @Binds
    fun bindsPillRepository(
        pillRepository: OfflinePillRepository
    ): PillRepository

    @Binds
    fun bindsSexRepository(
        sexRepository: OfflineSexRepository
    ): SexRepository

    @Binds
    fun bindsUserDataRepository(
        userDataRepository: OfflineUserDataRepository
    ): UserDataRepository

}
