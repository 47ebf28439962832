/*
 * Declares a class with no fields or methods; instances hold no state.
 */
package com.cysaria.models.loginModels;

public class LogInResponse {
}
