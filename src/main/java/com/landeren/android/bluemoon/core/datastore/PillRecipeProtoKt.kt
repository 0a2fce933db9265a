/*
 * Builds and edits PillRecipeProto messages through a Kotlin receiver block. PillRecipeProto { }
 * starts from newBuilder(), and copy { } starts from toBuilder() of an existing message. Both run
 * the block against a Dsl that wraps that builder, then call build(). Each Dsl property reads or
 * writes straight through to the builder, so the result holds what the block set plus what the
 * source already had.
 */
package com.landeren.android.bluemoon.core.datastore

@kotlin.jvm.JvmName("-initializepillRecipeProto")
public inline fun PillRecipeProto(block: com.landeren.android.bluemoon.core.datastore.PillRecipeProtoKt.Dsl.() -> kotlin.Unit): com.landeren.android.bluemoon.core.datastore.PillRecipeProto =
  com.landeren.android.bluemoon.core.datastore.PillRecipeProtoKt.Dsl._create(com.landeren.android.bluemoon.core.datastore.PillRecipeProto.newBuilder()).apply { block() }._build()
public object PillRecipeProtoKt {
  // ProtoDslMarker stops an outer DSL receiver from being used implicitly inside a nested block,
  // so a bare property name here always means this builder.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.landeren.android.bluemoon.core.datastore.PillRecipeProto.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.landeren.android.bluemoon.core.datastore.PillRecipeProto.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.landeren.android.bluemoon.core.datastore.PillRecipeProto = _builder.build()

    public var pillFirstIntake: kotlin.String
      @JvmName("getPillFirstIntake")
      get() = _builder.getPillFirstIntake()
      @JvmName("setPillFirstIntake")
      set(value) {
        _builder.setPillFirstIntake(value)
      }
    public fun clearPillFirstIntake() {
      _builder.clearPillFirstIntake()
    }

    public var numberOfPills: kotlin.Int
      @JvmName("getNumberOfPills")
      get() = _builder.getNumberOfPills()
      @JvmName("setNumberOfPills")
      set(value) {
        _builder.setNumberOfPills(value)
      }
    public fun clearNumberOfPills() {
      _builder.clearNumberOfPills()
    }
  }
}
/**
 * The receiver is left unchanged because protobuf messages are immutable, and all edits land on
 * the separate builder from toBuilder().
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.landeren.android.bluemoon.core.datastore.PillRecipeProto.copy(block: com.landeren.android.bluemoon.core.datastore.PillRecipeProtoKt.Dsl.() -> kotlin.Unit): com.landeren.android.bluemoon.core.datastore.PillRecipeProto =
  com.landeren.android.bluemoon.core.datastore.PillRecipeProtoKt.Dsl._create(this.toBuilder()).apply { block() }._build()
