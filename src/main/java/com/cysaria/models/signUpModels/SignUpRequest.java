/*
 * Declares a class with no fields or methods; instances hold no state.
 */
package com.cysaria.models.signUpModels;

public class SignUpRequest {
}
