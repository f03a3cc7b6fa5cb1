/*
 * Holds seven fixed string constants as one shared set, so type strings can be compared against
 * the same values everywhere.
 */
package com.zendabex.student.ai.mvp.model.entity;

public interface TestQuestionType {
    String CHOOSE_PICTURE = "听音选图";
    String CHOOSE_SENTENCE = "听音选择答句";
    String CHOOSE_WORD = "听音选词";
    String CLOZE = "完形填空并朗读";
    String MAKE_SENTENCES = "连词成句并朗读";
    String GRAMMATICAL_CHOICE = "语法选择";
    String READ_SENTENCE = "朗读句子";
}
