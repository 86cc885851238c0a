/*
 * Lists four deployment targets, each pairing a base URL for the app API with one for the
 * wearables API; STAGING, LOCAL and QA share one wearables base, so only PRODUCTION's differs.
 */
package app.core;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum Environment2 {
   PRODUCTION("https://api.service.example/api/", "https://wearables.service.example/api/"),
   STAGING("https://api-staging.service.example/api/", "https://wearables.staging.service.example/api/"),
   LOCAL("http://10.0.2.2:3000/api/", "https://wearables.staging.service.example/api/"),
   QA("https://server-qa-alpha.example/api/", "https://wearables.staging.service.example/api/");

   /**
    * Built once from values(), so getEntries hands out one shared list instead of a fresh array
    * per call.
    */
   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   public static final EnvironmentCompanion Companion = new EnvironmentCompanion();

   private final String appBaseUrl;

   private final String wearablesBaseUrl;

   Environment2(String appBaseUrl, String wearablesBaseUrl) {
      this.appBaseUrl = appBaseUrl;
      this.wearablesBaseUrl = wearablesBaseUrl;
   }

   public static EnumEntries getEntries() {
      return entries;
   }

   public final String getAppBaseUrl() {
      return this.appBaseUrl;
   }

   public final String getWearablesBaseUrl() {
      return this.wearablesBaseUrl;
   }
}
