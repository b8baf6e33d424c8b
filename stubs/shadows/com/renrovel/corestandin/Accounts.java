/*
 * Part of the native core's stand-in (see CoreStandIn): the user and the accounts registered
 * through the core. A login succeeds only for an e-mail and password that were registered; the
 * user's name, e-mail and avatar are kept and given back. A password recovery request for a registered
 * e-mail puts a new recovery token in its mailbox; the token sets the account's new password once. Premium is never granted here: the store
 * answers unpaid and refuses promo codes and restores; only a test's own call of setPremiumForTest
 * sets it.
 */
package com.renrovel.corestandin;

import com.renrovel.HWSDK.HWImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public final class Accounts {
    private Accounts() {
    }

    static final String EMAIL = "email";
    private static final Pattern VALID_EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** Registered accounts: e-mail to password. */
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, String> names = new HashMap<>();
    private static final Map<String, HWImage> avatars = new HashMap<>();
    /** The mail the core sends, by address: each recovery token mailed there, the latest last. */
    public static final Map<String, List<String>> mailbox = new HashMap<>();
    /** Recovery tokens mailed and not yet used: token to the account's e-mail. */
    private static final Map<String, String> recoveryTokens = new HashMap<>();
    static String pendingEmail;
    static String pendingPassword;
    static String pendingSocialNetwork;
    /** The logged-in user's e-mail, or null for the default user. */
    static String currentEmail;
    static String storedEmail;
    private static boolean premium;

    static void reset() {
        passwords.clear();
        names.clear();
        avatars.clear();
        mailbox.clear();
        recoveryTokens.clear();
        pendingEmail = null;
        pendingPassword = null;
        pendingSocialNetwork = null;
        currentEmail = null;
        storedEmail = null;
        premium = false;
    }

    /** For tests only: the stand-in itself never grants premium. */
    public static void setPremiumForTest(boolean enabled) {
        premium = enabled;
    }

    static boolean isPremium() {
        return premium;
    }

    static boolean isValidEmail(String email) {
        return email != null && VALID_EMAIL.matcher(email).matches();
    }

    static boolean isRegistered(String email) {
        return email != null && passwords.containsKey(email);
    }

    static void prepareEmail(String email, String password) {
        pendingEmail = email;
        pendingPassword = password;
        pendingSocialNetwork = null;
    }

    /** Null when the pending e-mail and password match a registered account, else the reason. */
    static String login() {
        if (pendingSocialNetwork != null) {
            return "Sign-in with " + pendingSocialNetwork + " is not available";
        }
        if (!isValidEmail(pendingEmail)) {
            return "Invalid e-mail";
        }
        String password = pendingEmail == null ? null : passwords.get(pendingEmail);
        if (password == null || !password.equals(pendingPassword)) {
            return "Wrong e-mail or password";
        }
        currentEmail = pendingEmail;
        storedEmail = pendingEmail;
        return null;
    }

    /** Null when the pending e-mail is registered with its password, else the reason. */
    static String register() {
        if (!isValidEmail(pendingEmail)) {
            return "Invalid e-mail";
        }
        if (pendingPassword == null || pendingPassword.isEmpty()) {
            return "Empty password";
        }
        if (passwords.containsKey(pendingEmail)) {
            return "This e-mail is already registered";
        }
        passwords.put(pendingEmail, pendingPassword);
        currentEmail = pendingEmail;
        storedEmail = pendingEmail;
        return null;
    }

    /** Null when a new recovery token was mailed to the registered e-mail, else the reason. */
    static String requestRestore(String email) {
        if (!isValidEmail(email)) {
            return "Invalid e-mail";
        }
        if (!isRegistered(email)) {
            return "No account with this e-mail";
        }
        String token = UUID.randomUUID().toString();
        recoveryTokens.put(token, email);
        mailbox.computeIfAbsent(email, address -> new ArrayList<>()).add(token);
        return null;
    }

    static boolean isRecoveryToken(String token) {
        return token != null && recoveryTokens.containsKey(token);
    }

    /** Null when the token was mailed and not yet used: its account takes the new password; else the reason. */
    static String restorePassword(String token, String password) {
        if (!isRecoveryToken(token)) {
            return "This recovery link is not valid or was already used";
        }
        if (password == null || password.isEmpty()) {
            return "Empty password";
        }
        passwords.replace(recoveryTokens.remove(token), password);
        return null;
    }

    static void logout() {
        currentEmail = null;
    }

    static String name() {
        return currentEmail == null ? "" : names.getOrDefault(currentEmail, "");
    }

    static String updateName(String name) {
        if (currentEmail == null) {
            return "Not logged in";
        }
        names.put(currentEmail, name);
        return null;
    }

    /** The logged-in user's avatar, or null when none was set. */
    static HWImage avatar() {
        return currentEmail == null ? null : avatars.get(currentEmail);
    }

    /** Keeps the image as the logged-in user's avatar; null removes it. */
    static String updateAvatar(HWImage image) {
        if (currentEmail == null) {
            return "Not logged in";
        }
        if (image == null) {
            avatars.remove(currentEmail);
        } else {
            avatars.put(currentEmail, image);
        }
        return null;
    }

    static String changeEmail(String email) {
        if (currentEmail == null) {
            return "Not logged in";
        }
        if (!isValidEmail(email)) {
            return "Invalid e-mail";
        }
        if (passwords.containsKey(email)) {
            return "This e-mail is already registered";
        }
        passwords.put(email, passwords.remove(currentEmail));
        String name = names.remove(currentEmail);
        if (name != null) {
            names.put(email, name);
        }
        HWImage avatar = avatars.remove(currentEmail);
        if (avatar != null) {
            avatars.put(email, avatar);
        }
        currentEmail = email;
        storedEmail = email;
        return null;
    }

    /** The logged-in user's account is deleted, as from the cloud, and the default user is back. */
    static String archive() {
        if (currentEmail == null) {
            return "Not logged in";
        }
        passwords.remove(currentEmail);
        names.remove(currentEmail);
        avatars.remove(currentEmail);
        currentEmail = null;
        return null;
    }
}
