/*
 * Immutable value that QuizDAO builds from one table row and the quiz screen reads through
 * getters. The constructor parameters follow the column order question, A, B, C, D, answer. The
 * correct option is found by comparing option text with the answer, so the answer must equal one
 * option's text exactly.
 */
package com.selneren.sportsquiz.model;

/**
 * One quiz question with its four options. The answer is the text of the right option.
 */
public class Quiz {

    private final String question;
    private final String optionA;
    private final String optionB;
    private final String optionC;
    private final String optionD;
    private final String answer;

    public Quiz(String question, String optionA, String optionB, String optionC, String optionD, String answer) {
        this.question = question;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    /**
     * For example, with options "a", "b", "c", "d" and answer "b", optionB is the right one; no
     * option index is stored.
     */
    public String getAnswer() {
        return answer;
    }
}
