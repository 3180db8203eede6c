package cn.pririrex.www.entities;

/**
 * One match of a shared basketball plan as the post's solution carries it.
 */
public class BasketballIssueInfo {
    private String issue;
    private String[] sf;
    private String[] rfsf;
    private String[] dxf;

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setSf(String[] sf) {
        this.sf = sf;
    }

    public void setRfsf(String[] rfsf) {
        this.rfsf = rfsf;
    }

    public void setDxf(String[] dxf) {
        this.dxf = dxf;
    }
}
