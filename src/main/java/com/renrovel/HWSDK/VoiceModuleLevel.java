/*
 * Lists the voice levels with fixed integer codes 0, 1 and 2 and maps a code back to its constant.
 * When the class loads, a static HashMap is filled from values(). Both the enum's valueOf(int) and
 * the Companion's valueOf look the code up in that map.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.JvmStatic;
import unnamed.KotlinMetadata;
import unnamed.SourceDebugExtension;
import unnamed.DefaultConstructorMarker;

@KotlinMetadata
@SourceDebugExtension({"SMAP\nHWNavigatorPresenter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 HWNavigatorPresenter.kt\ncom/renrovel/HWSDK/VoiceModuleLevel\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,528:1\n13579#2,2:529\n*S KotlinDebug\n*F\n+ 1 HWNavigatorPresenter.kt\ncom/renrovel/HWSDK/VoiceModuleLevel\n*L\n133#1:529,2\n*E\n"})
public enum VoiceModuleLevel {
   SAYS_NOTHING(0),
   SAYS_WARNINGS(1),
   SAYS_ALL(2);

   private final int rawValue;
   @NonNull
   public static final VoiceModuleLevel.Companion Companion = new VoiceModuleLevel.Companion((DefaultConstructorMarker)null);
   @NonNull
   private static final HashMap<Integer, VoiceModuleLevel> values = new HashMap();

   static {
      // This loop must stay below the map's declaration. Static initializers run in source order,
      // so the map would still be null if the loop came first.
      for (VoiceModuleLevel level : values()) {
         values.put(level.rawValue, level);
      }
   }

   private VoiceModuleLevel(int rawValue) {
      this.rawValue = rawValue;
   }

   @JvmStatic
   @NonNull
   public static final VoiceModuleLevel valueOf(int value) {
      return Companion.valueOf(value);
   }

   public final int getRawValue() {
      return this.rawValue;
   }

   public static final class Companion {
      private Companion() {
      }

      @JvmStatic
      @NonNull
      public final VoiceModuleLevel valueOf(int rawValue) {
         // valueOf(1) gives SAYS_WARNINGS. An unknown code such as 5 finds no entry, and
         // checkNotNull then throws a NullPointerException instead of returning null.
         Object level = VoiceModuleLevel.values.get(rawValue);
         Intrinsics.checkNotNull(level);
         return (VoiceModuleLevel)level;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
