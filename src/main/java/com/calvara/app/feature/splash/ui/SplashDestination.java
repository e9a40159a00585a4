/*
 * Names the three places a splash screen can send the user, each as a single shared instance
 * behind a private constructor. Because no other instance can be made, the type check in equals,
 * the constant hashCode and the fixed toString name make any two references to one destination
 * compare and print alike.
 */
package com.calvara.app.feature.splash.ui;

public interface SplashDestination {

    final class Home implements SplashDestination {

        public static final Home INSTANCE = new Home();

        private Home() {
        }

        /**
         * Any object of the same class counts as equal; the identity check is only a shortcut.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Home)) {
                return false;
            }
            return true;
        }

        /**
         * A fixed constant keeps the hash consistent with equals for every reference.
         */
        @Override
        public final int hashCode() {
            return 1920626690;
        }

        @Override
        public final String toString() {
            return "Home";
        }
    }

    /**
     * Follows Home's pattern with its own hash constant and name.
     */
    final class Login implements SplashDestination {

        public static final Login INSTANCE = new Login();

        private Login() {
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Login)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -586426202;
        }

        @Override
        public final String toString() {
            return "Login";
        }
    }

    final class Onboarding implements SplashDestination {

        public static final Onboarding INSTANCE = new Onboarding();

        private Onboarding() {
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Onboarding)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -1296200962;
        }

        @Override
        public final String toString() {
            return "Onboarding";
        }
    }
}
