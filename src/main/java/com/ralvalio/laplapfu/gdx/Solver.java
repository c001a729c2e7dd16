/*
 * Searches for ways to split a 13-card hand into a five-card bottom (list positions 0-4), a
 * five-card middle (5-9) and a three-card top (10-12), judging each section by HandCalculator
 * scores and category descriptions. solve first gathers candidate bottoms from full houses,
 * flushes, straights, trips and two pairs. findMidCardCombos then fills the middle, stopping once
 * it reaches the bottom's own category, and leaves the rest as the top; it drops any split whose
 * section scores fall out of order. solve screens the kept splits for two special layouts; when
 * neither appears, it reduces them to the best split for bottom-and-top, for top and for middle.
 * getToReturn exposes the chosen split, fightHooman can swap it for one that beats an opponent in
 * all three sections, and many helpers sort or shrink the list they get, so callers pass copies.
 */
package com.ralvalio.laplapfu.gdx;

import com.ralvalio.laplapfu.gdx.pokerengine.Card;
import com.ralvalio.laplapfu.gdx.pokerengine.HandCalculator;
import com.ralvalio.laplapfu.gdx.pokerengine.HandValueType;
import com.ralvalio.laplapfu.gdx.pokerengine.SortCardByRank;
import com.ralvalio.laplapfu.gdx.pokerengine.SortCardBySuit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Solver {
    /**
     * Holds every arrangement found by solve while a special layout is present; otherwise solve
     * cuts it down to bestCard, bestTop and bestMid in that order, which is the order fightHooman
     * tries them.
     */
    private List<List<Card>> combos;
    /**
     * Running winners of solve's three comparisons; each starts as the first arrangement and is
     * replaced whenever getBestCard, getBestTop or getBestMid accepts a later one.
     */
    private List<Card> bestCard;
    private List<Card> bestTop;
    private List<Card> bestMid;
    /**
     * Arrangement handed out by getToReturn; null until solve runs, and replaced by fightHooman
     * when it finds a winning arrangement.
     */
    private List<Card> toReturn;
    /**
     * Set when any arrangement passes checkSamTop or checkThreeSun, with the next two flags
     * recording which check passed; nothing in this class sets any of the three back to false.
     */
    private boolean isNatural;
    private boolean threeSam;
    private boolean threeSun;


    public Solver() {
        // combos starts empty and the boolean flags start false; solve fills both.
        this.combos = new ArrayList<>();
        bestCard = null;
        bestTop = null;
        bestMid = null;
        toReturn = null;
    }

    public void solve(List<Card> pl) {
        // Expects at least 13 cards, and combos.get(0) below needs findComboNew to yield at least
        // one arrangement.
        combos.addAll(findComboNew(new ArrayList<>(pl)));
        // All three running bests start from the first arrangement, so on the first pass
        // getBestCard compares that arrangement with itself and accepts it again.
        bestTop = combos.get(0);
        bestCard = combos.get(0);
        bestMid = combos.get(0);
        // Arrangements are checked in order, so when several pass the special checks toReturn ends
        // on the last of them, and within one arrangement a checkThreeSun pass overrides a
        // checkSamTop pass.
        for (List<Card> s : combos) {
            if (checkSamTop(new ArrayList<>(s))) { // normal 3 of a kind
                threeSam = true;
                isNatural = true;
                toReturn = s;
            }
            if (checkThreeSun(new ArrayList<>(s))) {
                threeSun = true;
                isNatural = true;
                toReturn = s;
            }
            if (getBestCard(bestCard, s))
                bestCard = s;
            if (getBestTop(bestTop, s))
                bestTop = s;
            if (getBestMid(bestMid, s))
                bestMid = s;
        }
        // Without a special layout only three candidates remain; the same arrangement can appear
        // more than once when it won more than one comparison.
        if (!isNatural) {
            combos.clear();
            combos.add(bestCard);
            combos.add(bestTop);
            combos.add(bestMid);
            toReturn = bestCard;
        }
    }

    /**
     * Returns the first kept arrangement that beats opponentCard in all three sections. Returns
     * null if none does, and toReturn is then left unchanged.
     */
    public List<Card> fightHooman(List<Card> opponentCard) {
        for (List<Card> bestHand : combos) {
            // getWin counts strict wins per section, so a value above 2 means top, middle and
            // bottom all score higher; a tie in any section fails.
            if (getWin(bestHand, opponentCard) > 2) {
                toReturn = bestHand;
                return bestHand;
            }
        }
        return null;
    }

    /**
     * Returns 0 to 3, one point per section whose HandCalculator score is strictly higher than the
     * opponent's; both lists must follow the 13-card layout read by getTopMidBase, where index 0
     * is the top, 1 the middle and 2 the bottom.
     */
    private int getWin(List<Card> bestCard, List<Card> opponentCard) {
        List<List<Card>> bestSet = getTopMidBase(bestCard);
        List<List<Card>> opponentSet = getTopMidBase(opponentCard);
        int win = 0;
        if (HandCalculator.calculateHand(bestSet.get(0)) > HandCalculator.calculateHand(opponentSet.get(0)))
            win = 1;
        if (HandCalculator.calculateHand(bestSet.get(1)) > HandCalculator.calculateHand(opponentSet.get(1)))
            win += 1;
        if (HandCalculator.calculateHand(bestSet.get(2)) > HandCalculator.calculateHand(opponentSet.get(2)))
            win += 1;
        return win;
    }

    //combo
    private List<List<Card>> findComboNew(List<Card> list) {
        // Each family of bottom candidates is built from its own copy of the hand because the
        // helpers sort or remove from the list they receive.
        List<List<Card>> arrangements = new ArrayList<>();
        List<List<Card>> straightCombos;
        straightCombos = sunCombo(new ArrayList<>(list));    // 5 cards
        List<List<Card>> fullHouseCombos = fuCombo(new ArrayList<>(list));
        List<List<Card>> flushCombos = faCombo(new ArrayList<>(list));
        List<List<Card>> threeKindCombos = samCombo(new ArrayList<>(list));
        List<List<Card>> twoPairCombos = tuCombo(new ArrayList<>(list));
        // For each candidate bottom, the cards left over go to findMidCardCombos, which puts that
        // bottom at the front of every arrangement it builds.
        if (fullHouseCombos != null) {
            for (List<Card> bottomCombo : fullHouseCombos) {
                List<Card> cards = new ArrayList<>(list);
                cards.removeAll(bottomCombo);
                // The size check drops candidates that are not five cards, such as the two
                // separate two-card lists tuCombo returns for exactly two pairs, or the six-card
                // groups fuCombo builds from four cards of one rank plus a pair.
                if (bottomCombo.size() == 5)
                    arrangements.addAll(findMidCardCombos(new ArrayList<>(cards), new ArrayList<>(bottomCombo)));
            }
        }
        // faCombo returns an empty list rather than null when no suit has five cards, hence the
        // isEmpty test here and in findMidCardCombos.
        if (!flushCombos.isEmpty()) {
            for (List<Card> bottomCombo : flushCombos) {
                List<Card> cards = new ArrayList<>(list);
                cards.removeAll(bottomCombo);
                if (bottomCombo.size() == 5)
                    arrangements.addAll(findMidCardCombos(new ArrayList<>(cards), new ArrayList<>(bottomCombo)));
            }
        }
        if (straightCombos != null) {
            for (List<Card> bottomCombo : straightCombos) {
                List<Card> cards = new ArrayList<>(list);
                cards.removeAll(bottomCombo);
                if (bottomCombo.size() == 5)
                    arrangements.addAll(findMidCardCombos(new ArrayList<>(cards), new ArrayList<>(bottomCombo)));
            }
        }
        // A samCombo candidate can itself be a full house or four of a kind when its kickers
        // match; its HandCalculator description then sets how far findMidCardCombos searches.
        if (threeKindCombos != null) {
            for (List<Card> bottomCombo : threeKindCombos) {
                List<Card> cards = new ArrayList<>(list);
                cards.removeAll(bottomCombo);
                if (bottomCombo.size() == 5)
                    arrangements.addAll(findMidCardCombos(new ArrayList<>(cards), new ArrayList<>(bottomCombo)));
            }
        }
        if (twoPairCombos != null) {
            for (List<Card> bottomCombo : twoPairCombos) {
                List<Card> cards = new ArrayList<>(list);
                cards.removeAll(bottomCombo);
                if (bottomCombo.size() == 5)
                    arrangements.addAll(findMidCardCombos(new ArrayList<>(cards), new ArrayList<>(bottomCombo)));
            }
        }
        return arrangements;
    }

    /**
     * lastCardCombo arrives as the cards left after the bottom; remainingCards keeps that set
     * because lastCardCombo is reassigned inside the pair loop. Each arrangement lists the bottom,
     * then the middle candidate, then the leftovers, so a five-card middle leaves exactly three
     * cards for the top.
     */
    private List<List<Card>> findMidCardCombos(List<Card> lastCardCombo, List<Card> bottomCardCombo) {
        List<Card> remainingCards = new ArrayList<>(lastCardCombo);
        List<List<Card>> arrangements = new ArrayList<>();
        List<List<Card>> midCombos;
        List<List<Card>> flushCombos;
        List<List<Card>> threeKindCombos;
        List<List<Card>> straightCombos;
        List<List<Card>> pairCombos;
        // Pair middles come first: each is one pair plus three other cards in every order, as
        // built by piaCombo.
        pairCombos = piaCombo(new ArrayList<>(lastCardCombo));
        if (pairCombos != null) {
            for (List<Card> pairCombo : pairCombos) {
                lastCardCombo = new ArrayList<>(remainingCards);
                lastCardCombo.removeAll(pairCombo);
                List<Card> arrangement = new ArrayList<>();
                arrangement.addAll(bottomCardCombo);
                arrangement.addAll(pairCombo);
                arrangement.addAll(lastCardCombo);
                // checkUlung returns true for out-of-order sections, so only splits whose scores
                // never fall from top to middle to bottom are kept; equal scores are allowed.
                if (!checkUlung(arrangement))
                    arrangements.add(arrangement);
            }
        }
        // When the cards hold exactly two pairs, tuCombo returns them as two separate two-card
        // lists, so such an arrangement is the bottom, one pair, then the other six cards.
        midCombos = tuCombo(new ArrayList<>(remainingCards));
        if (midCombos != null) {
            for (List<Card> midCombo : midCombos) {
                List<Card> restCards = new ArrayList<>(remainingCards);
                restCards.removeAll(midCombo);
                List<Card> arrangement = new ArrayList<>();
                arrangement.addAll(bottomCardCombo);
                arrangement.addAll(midCombo);
                arrangement.addAll(restCards);
                if (!checkUlung(arrangement))
                    arrangements.add(arrangement);
            }
        }
        // These early returns stop once the middle category reaches the bottom's own: a two-pair
        // bottom gets pair and two-pair middles, trips adds trips, a straight adds straights and a
        // flush adds flushes. Any other bottom, such as a full house, also tries full-house
        // middles.
        if (HandCalculator.getDescription(bottomCardCombo).equals(HandValueType.TWO_PAIRS.getDescription()))
            return arrangements;
        threeKindCombos = samCombo(new ArrayList<>(remainingCards));
        if (threeKindCombos != null) {
            for (List<Card> threeKindCombo : threeKindCombos) {
                List<Card> restCards = new ArrayList<>(remainingCards);
                restCards.removeAll(threeKindCombo);
                List<Card> arrangement = new ArrayList<>();
                arrangement.addAll(bottomCardCombo);
                arrangement.addAll(threeKindCombo);
                arrangement.addAll(restCards);
                if (!checkUlung(arrangement))
                    arrangements.add(arrangement);
            }
        }
        if (HandCalculator.getDescription(bottomCardCombo).equals(HandValueType.THREE_OF_A_KIND.getDescription()))
            return arrangements;
        straightCombos = sunCombo(new ArrayList<>(remainingCards));
        if (straightCombos != null) {
            for (List<Card> straightCombo : straightCombos) {
                List<Card> restCards = new ArrayList<>(remainingCards);
                restCards.removeAll(straightCombo);
                List<Card> arrangement = new ArrayList<>();
                arrangement.addAll(bottomCardCombo);
                arrangement.addAll(straightCombo);
                arrangement.addAll(restCards);
                if (!checkUlung(arrangement))
                    arrangements.add(arrangement);
            }
        }
        if (HandCalculator.getDescription(bottomCardCombo).equals(HandValueType.STRAIGHT.getDescription()))
            return arrangements;
        flushCombos = faCombo(new ArrayList<>(remainingCards));
        if (!flushCombos.isEmpty()) {
            for (List<Card> flushCombo : flushCombos) {
                List<Card> restCards = new ArrayList<>(remainingCards);
                restCards.removeAll(flushCombo);
                List<Card> arrangement = new ArrayList<>();
                arrangement.addAll(bottomCardCombo);
                arrangement.addAll(flushCombo);
                arrangement.addAll(restCards);
                if (!checkUlung(arrangement))
                    arrangements.add(arrangement);
            }
        }
        if (HandCalculator.getDescription(bottomCardCombo).equals(HandValueType.FLUSH.getDescription()))
            return arrangements;
        midCombos = fuCombo(new ArrayList<>(remainingCards));
        if (midCombos != null) {
            for (List<Card> midCombo : midCombos) {
                List<Card> restCards = new ArrayList<>(remainingCards);
                restCards.removeAll(midCombo);
                List<Card> arrangement = new ArrayList<>();
                arrangement.addAll(bottomCardCombo);
                arrangement.addAll(midCombo);
                arrangement.addAll(restCards);
                if (!checkUlung(arrangement))
                    arrangements.add(arrangement);
            }
        }
        return arrangements;
    }

    /**
     * For each pair from findPairs, adds the pair plus an ordered triple of three distinct other
     * cards. Example: eight cards with one pair leave six others, giving 6 × 5 × 4 = 120 lists,
     * with each set of cards appearing six times in different orders. Returns null when there is
     * no pair.
     */
    private List<List<Card>> piaCombo(List<Card> validPair) {
        List<Card> pairedCards = findPairs(validPair);
        List<List<Card>> pairs = splitPairs(pairedCards);
        if (pairs.size() == 0)
            return null;

        List<List<Card>> pairCombos = new ArrayList<>();
        for (List<Card> pair : pairs) {
            List<Card> remainingCards = new ArrayList<>(validPair);
            remainingCards.removeAll(pair);
            // Distinctness is tested by reference (!=), so a triple never reuses the same Card
            // object.
            for (int i = 0; i < remainingCards.size(); i++) {
                List<Card> temp = new ArrayList<>();
                temp.addAll(pair);
                temp.add(remainingCards.get(i));
                for (int j = 0; j < remainingCards.size(); j++) {
                    if (remainingCards.get(i) != remainingCards.get(j)) {
                        // temp holds the pair plus card i on entry; after each j pass it holds
                        // four cards, so the previous j card is dropped before the next one is
                        // added.
                        if (temp.size() == 4) {
                            temp.remove(temp.size() - 1);
                        }
                        temp.add(remainingCards.get(j));
                        for (int k = 0; k < remainingCards.size(); k++) {
                            if (remainingCards.get(j) != remainingCards.get(k) && remainingCards.get(i) != remainingCards.get(k)) {
                                temp.add(remainingCards.get(k));
                                // A copy is stored because temp is reused and trimmed right after.
                                pairCombos.add(new ArrayList<>(temp));
                                temp.remove(temp.size() - 1);
                            }
                        }
                    }
                }
            }
        }
        return pairCombos;
    }

    /**
     * Gathers cards by suit (suits 0-3) into flushes. For every suit with at least five
     * cards, it makes one five-card group per starting card: that card first, then the first four
     * others in suit order. It sorts validFa in place.
     */
    private List<List<Card>> faCombo(List<Card> validFa) {
        Collections.sort(validFa, new SortCardBySuit());
        List<List<Card>> suitGroups = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            List<Card> flush = new ArrayList<>();
            for (Card c : validFa) {
                if (c.getSuit() == i)
                    flush.add(c);
            }
            if (flush.size() >= 5) {
                suitGroups.add(new ArrayList<>(flush));
            }
        }
        List<List<Card>> flushCombos = new ArrayList<>();
        for (List<Card> suitCards : suitGroups) {
            // Example: six cards a to f of one suit yield a,b,c,d,e then b,a,c,d,e and so on to
            // f,a,b,c,d, six groups in all; a suit with exactly five cards yields five reorderings
            // of the same five cards.
            for (int i = 0; i < suitCards.size(); i++) {
                List<Card> temp = new ArrayList<>();
                temp.add(suitCards.get(i));

                for (Card c : suitCards) {
                    if (suitCards.get(i) != c && temp.size() < 5)
                        temp.add(c);
                }
                flushCombos.add(new ArrayList<>(temp));
            }
        }
        return flushCombos;
    }

    /**
     * Cuts the list into consecutive two-card groups and drops an odd last card; this matches
     * findPairs, which appends the two cards of each pair together.
     */
    private List<List<Card>> splitPairs(List<Card> pair) {
        List<Card> temp = new ArrayList<>();
        List<List<Card>> splitPair = new ArrayList<>();
        for (Card c : pair) {
            temp.add(c);
            if (temp.size() == 2) {
                splitPair.add(new ArrayList<>(temp));
                temp.clear();
            }
        }
        return splitPair;
    }

    /**
     * Pairs each trip with a pair from the cards outside every trip rank. findThreeKind sorts
     * validFu in place and the removeAll below shrinks it, so callers pass a copy.
     */
    private List<List<Card>> fuCombo(List<Card> validFu) {
        List<Card> threeInOneKind = findThreeKind(validFu);
        if (threeInOneKind == null)
            return null;
        if (threeInOneKind.size() < 3)
            return null;
        List<List<Card>> listSam = new ArrayList<>();
        List<List<Card>> fullHouseCombos = new ArrayList<>();
        List<Card> temp = new ArrayList<>();
        // When the trip-rank cards split evenly into threes (two trips give six), each trip is
        // also completed with two cards of the other: the first takes positions 3 and 4, the
        // second takes 0 and 1, in the order findThreeKind returns after its rank sort.
        if (threeInOneKind.size() > 3 && threeInOneKind.size() % 3 == 0) {
            for (Card c : threeInOneKind) {
                temp.add(c);
                if (temp.size() == 3) {
                    listSam.add(new ArrayList<>(temp));
                    temp.clear();
                }
            }
            temp.addAll(listSam.get(0));
            temp.add(threeInOneKind.get(3));
            temp.add(threeInOneKind.get(4));
            fullHouseCombos.add(new ArrayList<>(temp));
            temp.clear();
            temp.addAll(listSam.get(1));
            temp.add(threeInOneKind.get(0));
            temp.add(threeInOneKind.get(1));
            fullHouseCombos.add(new ArrayList<>(temp));
            temp.clear();
        } else listSam.add(threeInOneKind);
        validFu.removeAll(threeInOneKind);
        List<Card> pairedCards = findPairs(validFu);
        List<List<Card>> pairs = splitPairs(pairedCards);
        // Every trip group is combined with every pair; if no pair exists outside the trip ranks
        // the method returns null, which also discards the two-trip candidates built above.
        if (!listSam.isEmpty() && !pairs.isEmpty()) {
            for (List<Card> validSam : listSam) {
                for (List<Card> pair : pairs) {
                    temp.addAll(validSam);
                    temp.addAll(pair);
                    fullHouseCombos.add(new ArrayList<>(temp));
                    temp.clear();
                }
            }
        } else
            return null;
        return fullHouseCombos;
    }

    /**
     * Makes trip-plus-two-kicker candidates. The trip cards are cut into threes in findThreeKind's
     * order; with four of a kind the fourth card is left out of the trip and can become a kicker.
     * Each kicker pair is taken in both orders: ten other cards give 10 × 9 = 90 lists per trip.
     */
    private List<List<Card>> samCombo(List<Card> validSam) {
        List<Card> threeKind = findThreeKind(validSam);
        if (threeKind == null)
            return null;
        if (threeKind.size() < 3)
            return null;
        List<List<Card>> kindCombos = new ArrayList<>();
        List<Card> temp = new ArrayList<>();
        for (Card c : threeKind) {
            temp.add(c);
            if (temp.size() == 3) {
                kindCombos.add(new ArrayList<>(temp));
                temp.clear();
            }
        }
        List<List<Card>> resultCombos = new ArrayList<>();
        for (List<Card> kindCombo : kindCombos) {
            List<Card> remainCards = new ArrayList<>(validSam);
            remainCards.removeAll(kindCombo);
            for (int i = 0; i < remainCards.size(); i++) {
                temp = new ArrayList<>(kindCombo);
                temp.add(remainCards.get(i));
                // temp holds the trip plus card i; each other card is added, the five-card list
                // stored, then removed so the next card takes its place. Card i itself is skipped
                // by reference.
                for (Card c : remainCards) {
                    if (c != remainCards.get(i)) {
                        temp.add(c);
                    }
                    if (temp.size() == 5) {
                        resultCombos.add(new ArrayList<>(temp));
                        temp.remove(temp.size() - 1);
                    }
                }
            }
        }
        return resultCombos;
    }

    /*
     * 5 cards List
     * */
    private List<List<Card>> sunCombo(List<Card> validSun) {
        // Keeps one card per distinct rank, the first of that rank in the rank-sorted list, then
        // slides a five-card window over them and keeps windows that HandCalculator calls a
        // straight. Returns null with fewer than five distinct ranks. The kept cards follow the
        // HashSet's iteration order over ranks.
        Collections.sort(validSun, new SortCardByRank());
        List<Card> straight = new ArrayList<>();
        Set<Integer> ranks = new HashSet<>();
        for (Card card : validSun) {
            ranks.add(card.getRank());
        }
        for (Integer rank : ranks) {
            boolean found = false;
            for (Card card : straight) {
                if (card.getRank() == rank) {
                    found = true;
                }
            }
            for (Card card : validSun) {
                if (!found && card.getRank() == rank) {
                    straight.add(card);
                    found = true;
                }
            }
        }
        List<List<Card>> finalStraights = new ArrayList<>();
        if (straight.size() < 5) return null;
        for (int i = 0; i <= straight.size() - 5; i++) {
            List<Card> temp = new ArrayList<>();
            for (int j = i; j < i + 5; j++) {
                temp.add(straight.get(j));
            }
            if (HandCalculator.getDescription(temp).equals(HandValueType.STRAIGHT.getDescription()) && temp.size() == 5)
                finalStraights.add(temp);
        }
        // If the last kept card has rank 12, rotating by one moves it to the front so a window can
        // join it with the lowest ranks; contains(temp) skips windows already found.
        if (straight.get(straight.size() - 1).getRank() == 12)
            Collections.rotate(straight, 1);
        // This scan starts windows at 0 through size - 6, so it runs only when at least six
        // distinct ranks are present.
        for (int i = 0; i <= straight.size() - 6; i++) {
            List<Card> temp = new ArrayList<>();
            for (int j = i; j < i + 5; j++) {
                temp.add(straight.get(j));
            }
            if (HandCalculator.getDescription(temp).equals(HandValueType.STRAIGHT.getDescription()) && temp.size() == 5 && !finalStraights.contains(temp))
                finalStraights.add(temp);
        }
        return finalStraights;
    }

    /**
     * Returns null with fewer than two pairs, and with exactly two pairs returns them as two
     * separate two-card lists. With three or more pairs, it removes the paired cards from validTu,
     * forms every ordered pair of pairs and adds each remaining card as the fifth. Example: three
     * pairs among 13 cards give 6 ordered two-pairs × 7 other cards = 42 lists.
     */
    private List<List<Card>> tuCombo(List<Card> validTu) {
        List<List<Card>> finalCombo = new ArrayList<>();
        List<Card> pair = findPairs(validTu);
        if (pair.size() < 4)
            return null;
        List<List<Card>> pairCombos = splitPairs(pair);
        if (pairCombos.size() == 2) {
            finalCombo.addAll(pairCombos);
            return finalCombo;
        }
        validTu.removeAll(pair);
        List<List<Card>> twoPairCombos = new ArrayList<>();
        for (int i = 0; i < pairCombos.size(); i++) {
            for (List<Card> p : pairCombos) {
                if (p != pairCombos.get(i)) {
                    List<Card> tempPair = new ArrayList<>(pairCombos.get(i));
                    tempPair.addAll(p);
                    twoPairCombos.add(tempPair);
                }
            }
        }
        for (List<Card> twoPair : twoPairCombos) {
            for (Card c : validTu) {
                List<Card> temp = new ArrayList<>(twoPair);
                temp.add(c);
                finalCombo.add(new ArrayList<>(temp));
            }
        }
        return finalCombo;
    }

    /**
     * Collects every rank held by at least two cards and returns null when there are fewer than
     * three such ranks. All cards of those ranks move from validThreePairs into threePairs,
     * grouped in the HashSet's rank order.
     */
    private List<Card> findThreePairs(List<Card> validThreePairs) {
        Set<Integer> pairRanks = new HashSet<>();
        for (int i = 0; i < validThreePairs.size(); i++) {
            for (int j = i + 1; j < validThreePairs.size(); j++) {
                if (validThreePairs.get(i).getRank() == validThreePairs.get(j).getRank()) {
                    pairRanks.add(validThreePairs.get(i).getRank());
                }
            }
        }
        if (pairRanks.size() < 3)
            return null;
        List<Card> threePairs = new ArrayList<>();
        for (Integer rank : pairRanks) {
            for (Card card : validThreePairs) {
                if (card.getRank() == rank.intValue())
                    threePairs.add(card);
            }
        }
        validThreePairs.removeAll(threePairs);
        // With exactly three pairs from 13 cards, the last two grouped cards go back to the
        // others, and the card at index 1 of the others joins the remaining four. All other cards
        // then follow, giving 4 + 1 + 8 = 13 cards with the moved-back pair at the end.
        if (threePairs.size() < 8) {
            validThreePairs.add(threePairs.get(threePairs.size() - 1));
            validThreePairs.add(threePairs.get(threePairs.size() - 2));
            threePairs.remove(threePairs.size() - 1);
            threePairs.remove(threePairs.size() - 1);
            threePairs.add(validThreePairs.get(1));
            validThreePairs.remove(1);
            threePairs.addAll(validThreePairs);
        } else {
            Collections.swap(threePairs, 0, 5);
            Collections.swap(threePairs, 1, 4);
        }
        return threePairs;
    }

    /**
     * Returns the first three trip-rank cards plus the last two other cards after a SortCardByRank
     * sort, or null without trips. Every trip-rank card is removed before the choice, so a fourth
     * card of that rank or a second trip never serves as a kicker; at least two other cards must
     * remain.
     */
    private List<Card> findSam(List<Card> validSam) {
        List<Card> threeInOneKind = findThreeKind(validSam);
        if (threeInOneKind == null)
            return null;
        validSam.removeAll(threeInOneKind);
        if (threeInOneKind.size() > 3) {
            threeInOneKind.subList(3, threeInOneKind.size()).clear();
        }
        Collections.sort(validSam, new SortCardByRank());
        threeInOneKind.add(validSam.get(validSam.size() - 1));
        threeInOneKind.add(validSam.get(validSam.size() - 2));
        return threeInOneKind;
    }

    /**
     * Sorts validSam in place by rank and marks every rank where the loop finds three matching
     * positions. Returns all cards of the marked ranks in sorted order, so four of a kind gives
     * four cards and two trips give six; returns null when none is found.
     */
    private List<Card> findThreeKind(List<Card> validSam) {
        Collections.sort(validSam, new SortCardByRank());
        Set<Integer> threeInOneKind = new HashSet<>();
        for (int i = 0; i < validSam.size() - 2; i++) {
            for (int j = i + 1; j < validSam.size() - 1; j++) {
                // k starts at i + 2 rather than j + 1, so k can equal j; with equal ranks adjacent
                // after the sort, a match between positions i and i + 2 already means a third card
                // lies between them.
                for (int k = i + 2; k < validSam.size(); k++) {
                    if (validSam.get(i).getRank() == validSam.get(j).getRank() &&
                            validSam.get(j).getRank() == validSam.get(k).getRank()) {
                        threeInOneKind.add(validSam.get(i).getRank());
                    }
                }
            }
        }
        if (threeInOneKind.isEmpty())
            return null;
        List<Card> listSam = new ArrayList<>();
        for (Card c : validSam) {
            for (Integer i : threeInOneKind) {
                if (c.getRank() == i.intValue()) {
                    listSam.add(c);
                }
            }
        }
        return listSam;
    }

    //boolean check
    private boolean checkSamTop(List<Card> validSamTop) {
        List<List<Card>> listAfterGrouping = getTopMidBase(new ArrayList<>(validSamTop));
        return HandCalculator.getDescription(listAfterGrouping.get(0)).equals(HandValueType.THREE_OF_A_KIND.getDescription());
    }

    /**
     * Requires straights in both bottom and middle, then tests the top's three ranks for a run.
     */
    private boolean checkThreeSun(List<Card> validThreeSun) {
        List<List<Card>> listGroup = getTopMidBase(new ArrayList<>(validThreeSun));
        List<Card> botHand = listGroup.get(2);
        List<Card> midHand = listGroup.get(1);
        List<Card> topHand = listGroup.get(0);
        if (!HandCalculator.getDescription(botHand).equals(HandValueType.STRAIGHT.getDescription())) {
            return false;
        }
        if (!HandCalculator.getDescription(midHand).equals(HandValueType.STRAIGHT.getDescription())) {
            return false;
        }
        boolean three_sun = true;
        boolean hasKing = false;
        boolean hasAce = false;
        // The loop visits i = 0 and 1 only, comparing each card with the next. It re-sorts on
        // every pass, and when the sort puts rank 12 first it rotates that card to the end.
        // Example: a top sorted as 12, 1, 0 becomes 1, 0, 12, with differences 1 and -12, so it
        // passes.
        for (int i = 0; i < topHand.size() - 1; i++) {
            Collections.sort(topHand, new SortCardByRank());
            if (topHand.get(i).getRank() == 11)
                hasKing = true;
            if (topHand.get(i).getRank() == 12)
                hasAce = true;
            // Seeing both rank 11 and rank 12 during the scan marks the top as failing, whatever
            // the differences.
            if (hasAce && hasKing)
                three_sun = false;

            if (topHand.get(0).getRank() == 12)
                Collections.rotate(topHand, 2);
            int diff = topHand.get(i).getRank() - topHand.get(i + 1).getRank();
            if (diff != 1 && diff != -12)
                three_sun = false;
        }
        return three_sun;
    }

    /**
     * Appends each equal-rank couple whose cards are both still unused, two at a time, checking
     * membership with contains. A trip yields one pair with its third card left out, and four of a
     * kind yields two pairs.
     */
    private List<Card> findPairs(List<Card> validPair) {
        List<Card> pair = new ArrayList<>();
        for (int i = 0; i < validPair.size() - 1; i++) {
            for (int j = i + 1; j < validPair.size(); j++) {
                if (validPair.get(i).getRank() == validPair.get(j).getRank()) {
                    if (!pair.contains(validPair.get(i)) && !pair.contains(validPair.get(j))) {
                        pair.add(validPair.get(i));
                        pair.add(validPair.get(j));
                    }
                }
            }
        }
        return pair;
    }

    /**
     * Accepts the candidate when its top scores strictly higher than the current best's, and its
     * middle scores at least as high or has the same description.
     */
    private boolean getBestTop(List<Card> best, List<Card> validBestTop) {
        List<List<Card>> bestSections = getTopMidBase(new ArrayList<>(best));
        List<List<Card>> listAfterGrouping = getTopMidBase(new ArrayList<>(validBestTop));
        int topValidCom = HandCalculator.calculateHand(listAfterGrouping.get(0));
        int topBest = HandCalculator.calculateHand(bestSections.get(0));
        int midValidCom = HandCalculator.calculateHand(listAfterGrouping.get(1));
        int midBest = HandCalculator.calculateHand(bestSections.get(1));
        boolean sameMidType = HandCalculator.getDescription(bestSections.get(1)).equals(HandCalculator.getDescription(listAfterGrouping.get(1)));
        return topValidCom > topBest && (midValidCom >= midBest || sameMidType);
    }

    /**
     * Same rule one section lower: a strictly better middle, with a bottom at least as high or of
     * the same description.
     */
    private boolean getBestMid(List<Card> best, List<Card> validBestMid) {
        List<List<Card>> bestSections = getTopMidBase(new ArrayList<>(best));
        List<List<Card>> listAfterGrouping = getTopMidBase(new ArrayList<>(validBestMid));
        int midValidCom = HandCalculator.calculateHand(listAfterGrouping.get(1));
        int midBest = HandCalculator.calculateHand(bestSections.get(1));
        int botValidCom = HandCalculator.calculateHand(listAfterGrouping.get(2));
        int botBest = HandCalculator.calculateHand(bestSections.get(2));
        boolean sameBotType = HandCalculator.getDescription(bestSections.get(2)).equals(HandCalculator.getDescription(listAfterGrouping.get(2)));
        return midValidCom > midBest && (botValidCom >= botBest || sameBotType);
    }

    /**
     * Accepts an equal or better top with a bottom at least as high or of the same description;
     * both tests are non-strict, so among ties the later arrangement in solve's loop wins.
     */
    private boolean getBestCard(List<Card> best, List<Card> valid) {
        List<List<Card>> bestSections = getTopMidBase(new ArrayList<>(best));
        List<List<Card>> listAfterGrouping = getTopMidBase(new ArrayList<>(valid));
        int topValidCom = HandCalculator.calculateHand(listAfterGrouping.get(0));
        int topBest = HandCalculator.calculateHand(bestSections.get(0));
        int botValidCom = HandCalculator.calculateHand(listAfterGrouping.get(2));
        int botBest = HandCalculator.calculateHand(bestSections.get(2));
        boolean sameBotType = HandCalculator.getDescription(bestSections.get(2)).equals(HandCalculator.getDescription(listAfterGrouping.get(2)));
        return (botValidCom >= botBest || sameBotType) && topValidCom >= topBest;
    }

    /**
     * Sum of the three section scores from HandCalculator.
     */
    private int getCardRank(List<Card> pl) {
        List<List<Card>> listAfterGrouping = getTopMidBase(new ArrayList<>(pl));
        List<Card> botHand = listAfterGrouping.get(2);
        List<Card> midHand = listAfterGrouping.get(1);
        List<Card> topHand = listAfterGrouping.get(0);
        return HandCalculator.calculateHand(botHand) + HandCalculator.calculateHand(midHand) + HandCalculator.calculateHand(topHand);
    }

    /**
     * Returns true when the sections are out of order by score: top above middle, top above
     * bottom, or middle above bottom. Equal scores pass.
     */
    private boolean checkUlung(List<Card> cardList) {
        List<List<Card>> listAfterGrouping = getTopMidBase(new ArrayList<>(cardList));
        List<Card> botHand = listAfterGrouping.get(2);
        List<Card> midHand = listAfterGrouping.get(1);
        List<Card> topHand = listAfterGrouping.get(0);
        if (HandCalculator.calculateHand(topHand) > HandCalculator.calculateHand(midHand)) {
            return true;
        } else if (HandCalculator.calculateHand(topHand) > HandCalculator.calculateHand(botHand)) {
            return true;
        } else if (HandCalculator.calculateHand(midHand) > HandCalculator.calculateHand(botHand)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Splits an arrangement by position into bottom (0-4), middle (5-9) and top (10-12), returned
     * as [top, middle, bottom]. Needs at least 13 cards and ignores anything past index 12. The
     * section lists are new, so sorting one, as checkThreeSun does, leaves the source list's order
     * alone.
     */
    private List<List<Card>> getTopMidBase(List<Card> cardList) {
        List<Card> botHand = new ArrayList<>();
        List<Card> midHand = new ArrayList<>();
        List<Card> topHand = new ArrayList<>();
        for (int i = 10; i < 13; i++) {
            topHand.add(cardList.get(i));
        }
        for (int i = 5; i < 10; i++) {
            midHand.add(cardList.get(i));
        }
        for (int i = 0; i < 5; i++) {
            botHand.add(cardList.get(i));
        }
        List<List<Card>> listAfterGroup = new ArrayList<>();
        listAfterGroup.add(topHand);
        listAfterGroup.add(midHand);
        listAfterGroup.add(botHand);
        return listAfterGroup;
    }

    /**
     * Null before solve; afterwards the last special-layout arrangement or bestCard, unless
     * fightHooman has since replaced it.
     */
    public List<Card> getToReturn() {
        return toReturn;
    }

    /**
     * Stays true once any solve call has set it.
     */
    public boolean isThreeSun() {
        return threeSun;
    }

    public boolean isThreeSam() {
        return threeSam;
    }
}
