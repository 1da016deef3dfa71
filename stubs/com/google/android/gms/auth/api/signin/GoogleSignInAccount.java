package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Play services' signed-in account: a player, with nothing of it read here.
 */
public class GoogleSignInAccount {
}
