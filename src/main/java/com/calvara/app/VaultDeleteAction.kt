package com.calvara.app

import java.security.KeyStore

// Removes the evidence vault key from the Android keystore, if present.
internal class VaultDeleteAction : () -> Unit {
    override fun invoke() {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        // Checking the alias first makes this a no-op when the key is already gone.
        if (keyStore.containsAlias("calvara_evidence_vault_v1")) {
            keyStore.deleteEntry("calvara_evidence_vault_v1")
        }
    }
}
