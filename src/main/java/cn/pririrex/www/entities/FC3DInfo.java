/*
 * Holds serializable data for one issue: the issue and display issue, the result as strings, and
 * three nested groups, z3, z6 and zx. The inner classes form two parallel trees. Selection types
 * hold String arrays (Numbers, ZhiXuanUnit), while the result types reached through each bonus
 * field hold int arrays (NumbersResult, ZhiXuanUnitResult). ZhiXuanUnit and ZhiXuanUnitResult add
 * checks for whether their three arrays are all present, all absent, or any non-empty. Getters and
 * setters store and return the given references without copying them.
 */
package cn.pririrex.www.entities;

import java.io.Serializable;

public class FC3DInfo implements Serializable{
    private String issue;
    /**
     * Result values are kept as strings, while the matching values inside the bonus objects are
     * int arrays.
     */
    private String[] result;
    private ZuThreeAndZuSix z3;
    /**
     * z3 and z6 share the ZuThreeAndZuSix shape. zx uses ZhiXuan, whose dh and jh are three-array
     * units rather than flat number lists.
     */
    private ZuThreeAndZuSix z6;
    private ZhiXuan zx;
    private String displayIssue;

    public String[] getResult() {
        return result;
    }

    public void setResult(String[] result) {
        this.result = result;
    }

    public String getDisplayIssue() {
        return displayIssue;
    }

    public void setDisplayIssue(String displayIssue) {
        this.displayIssue = displayIssue;
    }

    public ZhiXuan getZx() {
        return zx;
    }

    public void setZx(ZhiXuan zx) {
        this.zx = zx;
    }

    public ZuThreeAndZuSix getZ3() {
        return z3;
    }

    public void setZ3(ZuThreeAndZuSix z3) {
        this.z3 = z3;
    }

    public ZuThreeAndZuSix getZ6() {
        return z6;
    }

    public void setZ6(ZuThreeAndZuSix z6) {
        this.z6 = z6;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    /**
     * Each inner class is non-static, so an instance needs an enclosing FC3DInfo, as in info.new
     * Numbers(). Serializing an instance also writes that enclosing object.
     */
    public class ZhiXuan implements Serializable{
        private Numbers sh;
        private ZhiXuanUnit dh;
        private ZhiXuanResult bonus;
        private ZhiXuanUnit jh;

        public ZhiXuanResult getBonus() {
            return bonus;
        }

        public void setBonus(ZhiXuanResult bonus) {
            this.bonus = bonus;
        }

        public ZhiXuanUnit getJh() {
            return jh;
        }

        public void setJh(ZhiXuanUnit jh) {
            this.jh = jh;
        }

        public Numbers getSh() {
            return sh;
        }

        public void setSh(Numbers sh) {
            this.sh = sh;
        }

        public ZhiXuanUnit getDh() {
            return dh;
        }

        public void setDh(ZhiXuanUnit dh) {
            this.dh = dh;
        }
    }

    public class ZuThreeAndZuSix implements Serializable{
        private Numbers sh;
        private Numbers jh;
        private Numbers dh;
        /**
         * Pairs with ZuThreeAndZuSixResult, whose three fields mirror sh, jh and dh here but as
         * NumbersResult.
         */
        private ZuThreeAndZuSixResult bonus;

        public ZuThreeAndZuSixResult getBonus() {
            return bonus;
        }

        public void setBonus(ZuThreeAndZuSixResult bonus) {
            this.bonus = bonus;
        }

        public Numbers getJh() {
            return jh;
        }

        public void setJh(Numbers jh) {
            this.jh = jh;
        }

        public Numbers getSh() {
            return sh;
        }

        public void setSh(Numbers sh) {
            this.sh = sh;
        }

        public Numbers getDh() {
            return dh;
        }

        public void setDh(Numbers dh) {
            this.dh = dh;
        }
    }

    public class NumbersResult implements Serializable {
        private int[] numbers;
        public int[] getNumbers() {
            return numbers;
        }

        public void setNumbers(int[] numbers) {
            this.numbers = numbers;
        }
    }

    public class Numbers implements Serializable {
        private String[] numbers;
        public String[] getNumbers() {
            return numbers;
        }

        public void setNumbers(String[] numbers) {
            this.numbers = numbers;
        }
    }

    public class ZhiXuanUnit implements Serializable {
        private String[] shi;
        private String[] bai;
        private String[] ge;

        public String[] getBai() {
            return bai;
        }

        public void setBai(String[] bai) {
            this.bai = bai;
        }

        public String[] getShi() {
            return shi;
        }

        public void setShi(String[] shi) {
            this.shi = shi;
        }

        public String[] getGe() {
            return ge;
        }

        public void setGe(String[] ge) {
            this.ge = ge;
        }

        public boolean isJHValue(){
            // True when all three arrays are non-null or all three are null. A mix is false, so
            // bai and shi set with ge null gives false. An empty array counts as present.
            return (bai != null && shi != null && ge != null) || (bai == null && shi == null && ge == null);
        }

        /**
         * Separates out the all-null case, which isJHValue also accepts.
         */
        public boolean isJHValueEmpty(){
            return bai == null && shi == null && ge == null;
        }

        public boolean isDHValue(){
            // True when at least one array has an element, with null and empty arrays both
            // counting as absent. bai empty, shi null and ge holding "3" gives true; three empty
            // arrays give false.
            return (bai != null && bai.length > 0) || (shi != null && shi.length > 0) || (ge != null && ge.length > 0);
        }

    }


    public class ZhiXuanResult implements Serializable{
        private ZhiXuanUnitResult jh;
        private NumbersResult sh;
        private ZhiXuanUnitResult dh;

        public ZhiXuanUnitResult getJh() {
            return jh;
        }

        public void setJh(ZhiXuanUnitResult jh) {
            this.jh = jh;
        }

        public NumbersResult getSh() {
            return sh;
        }

        public void setSh(NumbersResult sh) {
            this.sh = sh;
        }

        public ZhiXuanUnitResult getDh() {
            return dh;
        }

        public void setDh(ZhiXuanUnitResult dh) {
            this.dh = dh;
        }
    }

    public class ZhiXuanUnitResult implements Serializable {
        private int[] shi;
        private int[] bai;
        private int[] ge;

        public int[] getBai() {
            return bai;
        }

        public void setBai(int[] bai) {
            this.bai = bai;
        }

        public int[] getShi() {
            return shi;
        }

        public void setShi(int[] shi) {
            this.shi = shi;
        }

        public int[] getGe() {
            return ge;
        }

        public void setGe(int[] ge) {
            this.ge = ge;
        }

        /**
         * Same three checks as ZhiXuanUnit, applied to int arrays.
         */
        public boolean isJHValue(){
            return (bai != null && shi != null && ge != null) || (bai == null && shi == null && ge == null);
        }

        public boolean isJHValueEmpty(){
            return bai == null && shi == null && ge == null;
        }

        public boolean isDHValue(){
            return (bai != null && bai.length > 0) || (shi != null && shi.length > 0) || (ge != null && ge.length > 0);
        }

    }
    public class ZuThreeAndZuSixResult implements Serializable{

        private NumbersResult jh;
        private NumbersResult sh;
        private NumbersResult dh;

        public NumbersResult getJh() {
            return jh;
        }

        public void setJh(NumbersResult jh) {
            this.jh = jh;
        }

        public NumbersResult getSh() {
            return sh;
        }

        public void setSh(NumbersResult sh) {
            this.sh = sh;
        }

        public NumbersResult getDh() {
            return dh;
        }

        public void setDh(NumbersResult dh) {
            this.dh = dh;
        }
    }
}
