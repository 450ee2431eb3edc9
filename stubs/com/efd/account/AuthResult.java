/*
 * Stand-in for the sign-in result of an outside sign-in SDK (see EFDAccountManager): the token it hands back.
 */
package com.efd.account;

public final class AuthResult {
    public String token;
}
