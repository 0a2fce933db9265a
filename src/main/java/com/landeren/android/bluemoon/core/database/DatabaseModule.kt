/*
 * Hilt module in the singleton component that supplies one BluemoonDatabase per application, built
 * by Room on the application context and stored under the database name bluemoon-database.
 */
package com.landeren.android.bluemoon.core.database

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun providesBluemoonDatabase(
        @ApplicationContext context: Context,
    ): BluemoonDatabase = Room.databaseBuilder(
        context,
        BluemoonDatabase::class.java,
        "bluemoon-database",
    ).build()
}
