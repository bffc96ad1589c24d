/*
 * Mutable record of one saved zakat calculation. Every input amount is a long with a plain getter
 * and setter, and nothing here computes, checks or converts them.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

/**
 * One saved zakat calculation (a row of the zakat table); date is 'MM/dd/yyyy'.
 */
public class ZakatEntity implements Serializable {

    /**
     * Identifies the row in the zakat table and stays 0 until setId is called.
     */
    private int id;
    /**
     * Monthly amounts (income, other income such as rewards, and basic spending) are kept as whole
     * units, since a long holds no fractions.
     */
    private long income_per_month;
    private long reward_income_etc_per_month;
    private long expenditure_of_basic_needs_per_month;
    /**
     * Current rice price, stored as a whole number like the other amounts.
     */
    private long current_price_of_rice;
    /**
     * Yearly business amounts: capital in play, profit, receivables, maturing debt and loss.
     */
    private long capital_in_play_for_1_year;
    private long profit_for_1_year;
    private long account_receivable;
    private long debt_maturity;
    private long loss_for_1_year;
    /**
     * Gold price and grams held; as a long, the grams cannot hold a fractional weight.
     */
    private long current_gold_price;
    private long total_gold_held_in_gram;
    /**
     * balance and profit_sharing are held like the other amounts, with no unit stated here.
     */
    private long balance;
    private long profit_sharing;
    /**
     * The only non-numeric field; it stays null until setDate is called, and its format is not
     * checked.
     */
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getIncome_per_month() {
        return income_per_month;
    }

    /**
     * Like every setter here, accepts any long, negative values included.
     */
    public void setIncome_per_month(long income_per_month) {
        this.income_per_month = income_per_month;
    }

    public long getReward_income_etc_per_month() {
        return reward_income_etc_per_month;
    }

    public void setReward_income_etc_per_month(long reward_income_etc_per_month) {
        this.reward_income_etc_per_month = reward_income_etc_per_month;
    }

    public long getExpenditure_of_basic_needs_per_month() {
        return expenditure_of_basic_needs_per_month;
    }

    public void setExpenditure_of_basic_needs_per_month(long expenditure_of_basic_needs_per_month) {
        this.expenditure_of_basic_needs_per_month = expenditure_of_basic_needs_per_month;
    }

    public long getCurrent_price_of_rice() {
        return current_price_of_rice;
    }

    public void setCurrent_price_of_rice(long current_price_of_rice) {
        this.current_price_of_rice = current_price_of_rice;
    }

    public long getCapital_in_play_for_1_year() {
        return capital_in_play_for_1_year;
    }

    public void setCapital_in_play_for_1_year(long capital_in_play_for_1_year) {
        this.capital_in_play_for_1_year = capital_in_play_for_1_year;
    }

    public long getProfit_for_1_year() {
        return profit_for_1_year;
    }

    public void setProfit_for_1_year(long profit_for_1_year) {
        this.profit_for_1_year = profit_for_1_year;
    }

    public long getAccount_receivable() {
        return account_receivable;
    }

    public void setAccount_receivable(long account_receivable) {
        this.account_receivable = account_receivable;
    }

    public long getDebt_maturity() {
        return debt_maturity;
    }

    public void setDebt_maturity(long debt_maturity) {
        this.debt_maturity = debt_maturity;
    }

    public long getLoss_for_1_year() {
        return loss_for_1_year;
    }

    public void setLoss_for_1_year(long loss_for_1_year) {
        this.loss_for_1_year = loss_for_1_year;
    }

    public long getCurrent_gold_price() {
        return current_gold_price;
    }

    public void setCurrent_gold_price(long current_gold_price) {
        this.current_gold_price = current_gold_price;
    }

    public long getTotal_gold_held_in_gram() {
        return total_gold_held_in_gram;
    }

    public void setTotal_gold_held_in_gram(long total_gold_held_in_gram) {
        this.total_gold_held_in_gram = total_gold_held_in_gram;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getProfit_sharing() {
        return profit_sharing;
    }

    public void setProfit_sharing(long profit_sharing) {
        this.profit_sharing = profit_sharing;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
