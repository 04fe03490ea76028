package appframe.view.pullview;

/**
 * 上拉加载的底部视图
 */
public interface LoadMoreView {
	/** 正常(上拉加载更多) */
	int STATE_NORMAL = 0;
	/** 超出拉拽阀值，松开加载 */
	int STATE_RELEASE = 3;
	/** 加载中 */
	int STATE_LOADING = 4;
	/** 没有更多 */
	int STATE_NOMORE = 6;

	/**
	 * FlingLayout passes one of the STATE_ constants on each pull move, release and load end.
	 */
	void setState(int state);
}
