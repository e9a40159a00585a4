/*
 * Stateless singleton with a private constructor and one shared instance.
 */
package com.calvara.app.feature.emergency.data;

public final class EmergencyDataSingleton {
   public static final EmergencyDataSingleton INSTANCE = new EmergencyDataSingleton();

   private EmergencyDataSingleton() {
   }
}
