/*
 * Empty request type; it declares no fields, so instances carry no data.
 */
package com.cysaria.models.questionBankModels;

public class QuestionBankRequest {

}
